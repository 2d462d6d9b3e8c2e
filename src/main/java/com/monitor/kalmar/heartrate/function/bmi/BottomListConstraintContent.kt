/*
 * Lays out one BMI record row inside a ConstraintLayout scope. It shows the formatted BMI with a
 * label, the record's date and time, a one-line note, a dot and name in the category color for
 * calculateBMI, and the weight and height text. An edit icon routes clicks through
 * BottomListClick. All references come from a single createRefs call, so each constraint helper
 * reaches its sibling through the refs passed in.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.AutoSizeText
import com.monitor.kalmar.heartrate.widget.CustomImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import model.BmiData

class BottomListConstraintContent(
    private val item: BmiData,
    private val calculateBMI: Double,
    private val activity: BMIActivity,
) {
    @Composable
    operator fun invoke(p1: ConstraintLayoutScope): Unit = with(p1) {
        // All eight refs must be destructured here, because the constraint helpers below are
        // handed sibling refs such as date, time and bmi_text.
        val (date, title, time, text_note, view_point, bmi_text, detail, icon_edit) = createRefs()
        val context = LocalContext.current
        // The large BMI value sits at the parent's top start, and the label after it is pushed
        // down 30dp so it lines up lower than the 48sp number.
        Text(
            modifier = Modifier.constrainAs(
                date,
                ParentTopStartConstraint
            ),
            text = formatBmi(item),
            color = ThemeColors.textPrimary,
            fontSize = 48.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
        Text(
            modifier = Modifier.constrainAs(
                title,
                BmiTextEndConstraint(date)
            )
                .padding(top = 30.dp),
            text = stringResource(R.string.bmi),
            color = ThemeColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // Records from the current year are shown without the year
        val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
        // Years are compared as integers taken from the "yyyy" format of now and of the record,
        // using the default locale and time zone.
        val currentYear = sdfYear.format(Date(System.currentTimeMillis())).toInt()
        val dateItem = Date(item.time)
        val dataYear = sdfYear.format(dateItem).toInt()
        // A record from this year uses the "MMM d" pattern; any other year, past or future, uses
        // the full "yyyy-MM-dd" pattern.
        val sdf = if (dataYear == currentYear) {
            SimpleDateFormat("MMM d", Locale.getDefault())
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        val dateString = sdf.format(dateItem)

        // The time is always in 24-hour "HH:mm" form and is joined to the date with a comma and no
        // space.
        val sdfTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        val timeString = sdfTime.format(Date(item.time))
        Text(
            modifier = Modifier
                .constrainAs(time, ParentTopEndConstraint)
                .padding(top = 10.dp),
            text = "$dateString,$timeString",
            color = ThemeColors.textSecondary,
            fontSize = 16.sp
        )
        val note = com.google.gson.internal.b_2.b(App.instance, item.userNote, item.systemNote)
        val color = categoryColor(calculateBMI)
        val bmiText = categoryName(calculateBMI)
        // The note is capped at 170dp and one line, so a long note ends in an ellipsis instead of
        // pushing into the BMI value on the left.
        Text(
            modifier = Modifier
                .padding(top = 6.dp)
                .width(170.dp)
                .constrainAs(
                    text_note,
                    TimeTextBottomConstraint(time)
                ),
            fontSize = 14.sp,
            textAlign = TextAlign.End,
            text = note,
            color = ThemeColors.accent,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // A 16dp box with 16dp corner radius draws as a circle in the category color. Its -7dp
        // offset matches the category text's offset so the dot stays level with it.
        Box(modifier = Modifier
            .constrainAs(
                view_point,
                BmiDescriptionFillConstraint(bmi_text)
            )
            .offset(y = (-7).dp)
            .width(16.dp)
            .height(16.dp)
            .background(color, shape = RoundedCornerShape(16.dp))
        )
        // The 24dp start padding leaves room for the 16dp dot on the same constraint. The text
        // gets the same color as the dot and is held to one line within 212dp.
        AutoSizeText(
            bmiText,
            Modifier
                .constrainAs(
                    bmi_text,
                    BmiTextBottomConstraint(date)
                )
                .padding(start = 24.dp, top = 4.dp)
                .offset(y = (-7).dp)
                .width(212.dp),
            12.sp,
            color,
            24.sp,
            maxLines = 1,
        )

        val detailText = with(activity.viewModel) {
            // Only the exact unit "lbs" shows pounds, and any other value falls back to kilograms.
            var text = if (item.weightUnit == "lbs") {
                "${item.weightLbs} lbs"
            } else {
                "${item.weightKg} kg"
            }
            text += " | "
            // Any unit other than "cm" is shown as feet and inches. toInt truncates, so 5.0 ft and
            // 7.8 in appear as 5'7".
            text += if (item.heightUnit == "cm") {
                "${item.heightCm} cm"
            } else {
                "${item.heightFt.toInt()}'${item.heightIn.toInt()}\""
            }
            text
        }
        Text(
            modifier = Modifier
                .constrainAs(
                    detail,
                    BmiDescriptionBottomConstraint(bmi_text)
                )
                .padding(start = 24.dp, top = 4.dp)
                .offset(y = (-12).dp),
            text = detailText,
            color = ThemeColors.textSecondary,
            textAlign = TextAlign.Center,
            fontSize = 16.sp
        )
        // The last click time is remembered across recompositions of this row, starting at 0, and
        // BottomListClick gets it with 800, the context and the record.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        CustomImage(
            R.mipmap.icon_edit,
            modifier = Modifier
                .padding(bottom = 10.dp)
                .constrainAs(
                    icon_edit,
                    ParentBottomEndConstraint
                )
                .size(14.dp)
                .clickable(onClick = BottomListClick(800, lastClickTime, context, item)),
        )
    }
}
