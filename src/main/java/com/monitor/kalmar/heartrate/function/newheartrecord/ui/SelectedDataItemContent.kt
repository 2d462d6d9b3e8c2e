/*
 * Draws one cell of a lazy grid of record fields and turns a tap into a view-model flag that opens
 * the matching chooser, plus an analytics event. Cell 0 is drawn fully transparent, and tapping it
 * does nothing. While recording, the date cell at index 1 is passed to SelectedItem as not
 * clickable. The cell text is read from items by position, so the list must cover every index the
 * grid passes in.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.loader.AnalyticsLogger
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateViewModel
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

private class SelectedDataItemContent(
    private val items: List<String>,
    private val viewModel: NewHeartRateViewModel
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException when index is outside the list.
        val content = items[index]
        // Both colours come from the same theme value and are remembered, so this cell reads them
        // once per composition.
        val bgColor = remember { ThemeColors.SelectedItemColor }
        val borderColor = remember { ThemeColors.SelectedItemColor }
        val click = {
            with(viewModel) {
                // Index 0 neither sets a flag nor logs an event. Indices 1 to 5 each set exactly
                // one chooser flag. A higher index sets no flag but still logs an event with an
                // empty detail.
                if (index != 0) {
                    if (index == 1) {
                        mShowChooseDate.value = true
                    } else if (index == 2) {
                        mShowChooseState.value = true
                    } else if (index == 3) {
                        mShowChooseSex.value = true
                    } else if (index == 4) {
                        mShowChooseShow.value = true
                    } else if (index == 5) {
                        mShowChooseNote.value = true
                    }
                    // The second argument is "measure" while recording and "add" otherwise, and
                    // the third names the field. For example, a tap on index 3 during recording
                    // logs "heart rate", "measure", "gender".
                    AnalyticsLogger.logEvent(
                        "heart rate",

                        if (isRecording) {
                            "measure"
                        }else {
                            "add"
                        },
                        when (index) {
                            1 -> {
                                "date"
                            }
                            2 -> {
                                "state"
                            }
                            3 -> {
                                "gender"
                            }
                            4 -> {
                                "age"
                            }
                            5 -> {
                                "note"
                            }
                            else -> {
                                ""
                            }
                        }
                    )
                }
            }
        }
        // isRecording xor true is the negation of isRecording. So only the date cell at index 1
        // becomes non-clickable, and only while recording; every other cell stays clickable.
        val canEdit = with(viewModel) {
            (isRecording xor true) || index != 1
        }
        // Index 0 keeps its place in the layout but is invisible and gets 10 dp of bottom padding;
        // every other cell is opaque with no padding.
        val modifier = Modifier
            .alpha(if (index == 0) 0f else 1f)
            .padding(bottom = if (index == 0) 10.dp else 0.dp)
        SelectedItem(
            index = index,
            content = content,
            color = bgColor,
            borderColor = borderColor,
            click = click,
            isClickable = canEdit,
            modifier = modifier
        )
    }
}
