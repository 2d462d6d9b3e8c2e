/*
 * Draws one blood-pressure record as a Compose card. It shows the systolic and diastolic readings,
 * the timestamp and description, a coloured state badge, a pulse and age line, and an edit icon.
 * The instance keeps the record and a Context. Each time it is invoked as a composable it reads
 * fields straight from the record, so the card shows whatever the record holds when it is
 * recomposed. The Context is only passed on to the edit icon's click handler.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.AutoSizeText
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Called like a function from a composable parent, for example as a content lambda that receives a
 * ColumnScope; the scope argument is not read inside.
 */
class BottomListLambda(
    private val message: PressureMessage,
    private val context: Context
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The three theme colours are read once at the top so that every text in the card uses the
        // same value.
        val valueColor = ThemeColors.valueColor
        val detailColor = ThemeColors.detailColor
        val descriptionColor = ThemeColors.descriptionColor
        // The state object supplies both the label resource and the colour pair; only the pair's
        // second colour is used, for the dot and the label alike.
        val bpState = message.state
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top row with SpaceBetween: the readings hug the left edge and the timestamp column
            // takes the rest of the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    // Systolic and diastolic are shown as two separate 40sp texts with only a 10dp
                    // gap and no slash, so 120 and 80 read as "120  80".
                    Text(
                        text = message.systolicValue.toString(),
                        color = valueColor,
                        fontSize = 40.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = AppFonts.fontFamily
                    )
                    Text(
                        text = message.diastolicValue.toString(),
                        color = valueColor,
                        fontSize = 40.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = AppFonts.fontFamily,
                        modifier = Modifier
                            .padding(start = 10.dp)
                    )
                }
                // fillMaxWidth here fills whatever width the readings row leaves, minus a 33dp
                // start gap, and End alignment pushes both texts to the right edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 33.dp),
                    horizontalAlignment = Alignment.End,
                ){
                    // Date and time are joined with a bare comma and no space, so "d" and "t"
                    // render as "d,t".
                    Text(
                        text = message.date + "," + message.time,
                        color = detailColor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Right,
                    )
                    // One line with an ellipsis keeps a long description from adding height to the
                    // card.
                    Text(
                        text = message.description,
                        color = descriptionColor,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        textAlign = TextAlign.Right,
                        modifier = Modifier
                            .padding(top = 6.dp)

                    )
                }


            }
            // Second row holds only the state badge, indented like the top row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                ){
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty Spacer with a circular background serves as a 16dp coloured dot
                        // in front of the state name.
                        Spacer(
                            modifier = Modifier
                                .size(16.dp)
                                .background(
                                    bpState.color.second,
                                    CircleShape
                                )
                        )
                        // The label text and colour come from the same state object as the dot,
                        // limited to one line.
                        AutoSizeText(
                            androidx.compose.ui.res.stringResource(bpState.nameResId),
                            Modifier
                                .padding(start = 8.dp),
                            16.sp,
                            bpState.color.second,
                            24.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1
                        )
                    }
                }

            }
            // SpaceBetween puts the pulse text at the start and the edit icon at the far end of
            // this row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Built as pulse + bpm label + " | " + age label + ":" + age, so pulse 72 and age
                // 30 give "72<bpm> | <age>:30".
                Text(
                    text = message.pulseValue.toString() + stringResource(
                        R.string.bpm
                    ) + " | " + stringResource(
                        R.string.profile_meta_age
                    ) + ":" + message.age.toString(),
                    color = detailColor,
                    fontSize = 16.sp
                )
                CustomImage(
                    R.drawable.deletion_edit,
                    modifier = Modifier
                        .size(14.dp)
                        // Opens PressureEditActivity for this record ("is_edit", "edit_id").
                        .clickable(onClick = EditClick(context, message))
                )
            }


        }
    }
}
