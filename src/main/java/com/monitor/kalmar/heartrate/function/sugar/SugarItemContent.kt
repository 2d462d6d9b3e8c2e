/*
 * Draws one blood sugar record card inside a column. It shows the large reading with its unit, the
 * date and time, and an optional one-line note on the right, followed by a colored status dot with
 * its label and a condition and age line. A small edit icon sits in the bottom-right corner. The
 * unit comes from shared preferences on every composition rather than from the record. Tapping the
 * icon hands the record to EditSugarClickHandler, which logs the click and opens the editor.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import android.text.TextUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.CustomImage

import prefs.PrefsManager

@Composable
internal fun ColumnScope.SugarItemContent(item: SugarData, context: Context) {
    // state is only another name for item, and both names are used below for the same record.
    val state = item
    // A Box is used so the edit icon can overlay the text column and align itself to the
    // bottom-end corner.
    Box(modifier = Modifier.fillMaxSize().padding(start = 20.dp, end = 20.dp, bottom = 10.dp)) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bottom alignment lines the small unit text up with the foot of the 48sp value,
                // and the unit's 7dp bottom padding lifts it slightly.
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = state.sugarValue.toString(),
                        color = ThemeColors.textPrimary,
                        fontSize = 48.sp,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Right
                    )

                    // Unit chosen in the sugar settings, MG when nothing is stored
                    val sugarUnit = run {
                        // This preference read runs on each recomposition, and SugarUnit.valueOf
                        // throws IllegalArgumentException if the stored name matches no constant.
                        val unitName = PrefsManager.of(App.getInstance())
                            .getPreferences("sugarBloodConfig")
                            .getString("key_sugar_unit", "MG")
                        if (unitName != null) SugarUnit.valueOf(unitName) else SugarUnit.MG
                    }
                    Text(
                        text = stringResource(sugarUnit.nameResId),
                        modifier = Modifier.padding(start = 4.dp, bottom = 7.dp),
                        color = ThemeColors.textPrimary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Right
                    )
                }
                // The weighted spacer takes all remaining width and pushes the date and note
                // column against the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Column(horizontalAlignment = Alignment.End) {
                    Row {
                        // The comma is appended to the date with no space, so a time of 08:30
                        // renders directly after it as date,08:30.
                        Text(
                            text = "${item.date},",
                            color = ThemeColors.textSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Right
                        )
                        Text(
                            text = item.time,
                            color = ThemeColors.textSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Right
                        )
                    }
                    // TextUtils.isEmpty treats null as empty, so the note line appears only for a
                    // non-null, non-empty value, limited to 140dp and one ellipsized line.
                    if (!TextUtils.isEmpty(item.nodes)) {
                        Text(
                            text = item.nodes,
                            color = ThemeColors.textNote,
                            fontSize = 14.sp,
                            modifier = Modifier.width(140.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            Column(verticalArrangement = Arrangement.Top) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 16dp square with an 8dp corner radius becomes a full circle, filled with
                    // the first color of the status pair.
                    Spacer(
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp)
                            .background(
                                color = state.state.color.first,
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label uses the second color of the same pair, so the record's status
                    // drives both the dot and the text.
                    Text(
                        text = stringResource(state.state.nameResId),
                        modifier = Modifier,
                        color = state.state.color.second,
                        fontSize = 22.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible
                    )
                }
                // The 24dp start padding equals the 16dp dot plus the 8dp gap, which places this
                // line directly under the status label.
                Text(
                    text = "${item.condition} | ${stringResource(R.string.age)}:${item.age}",
                    modifier = Modifier.padding(start = 24.dp, top = 2.dp),
                    fontSize = 14.sp,
                    color = ThemeColors.textSecondary
                )
            }
        }
        // As the last child of the Box, the icon is drawn above the text. The handler object is
        // passed straight to clickable because it implements () -> Unit.
        CustomImage(
            modifier = Modifier
                .size(14.dp)
                .align(Alignment.BottomEnd)
                .clickable(onClick = EditSugarClickHandler(context, state)),
            resId = R.drawable.ic_edit_small
        )
    }
}
