/*
 * Fills a lazy grid with one rounded, bordered row for each string in dataList, showing the text
 * and a small cancel icon. The instance is itself the grid's content function: invoke receives the
 * LazyGridScope and adds the items. Each row and each icon gets a click handler built from the
 * activity and the item's index.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * Implementing (LazyGridScope) -> Unit lets an instance stand in for a grid content lambda.
 */
class SelectedDataViewsContent(private val dataList: SnapshotStateList<String>, private val activity: PressureEditActivity) :
    (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // Index is each string's position in dataList. It sets the row's inset and is passed to
        // both click handlers, so removing an entry shifts the index of every later row.
        gridScope.itemsIndexed(dataList) { index, tips ->
            val indexPadding = if (index % 2 == 0) {
                // Even positions get no start inset and odd ones get 10 dp; e.g. indices 0 and 2
                // sit flush, while 1 and 3 are pushed 10 dp in.
                0.dp
            } else {
                10.dp
            }
            val backColor = remember {
                when (index) {
                    0 -> ThemeColors.selectedItemColor
                    1 -> ThemeColors.selectedItemColor
                    2 -> ThemeColors.selectedItemColor
                    3 -> ThemeColors.selectedItemColor
                    else -> ThemeColors.selectedItemColor
                }
            }
            val borderColor = remember {
                when (index) {
                    0 -> ThemeColors.selectedItemColor
                    1 -> ThemeColors.selectedItemColor
                    2 -> ThemeColors.selectedItemColor
                    3 -> ThemeColors.selectedItemColor
                    else -> ThemeColors.selectedItemColor
                }
            }

            val size = if (index == dataList.size - 1) {
                14.sp
            } else {
                14.sp
            }
            // Modifier order matters here. The first padding lies outside the background and
            // border and acts as spacing between items. The second padding comes after them and
            // insets the content 16 dp at the start and 12 dp at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = indexPadding, top = 10.dp)
                    .height(38.dp)
                    .background(backColor, RoundedCornerShape(8.dp))
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .padding(
                        start = 16.dp,
                        end = 12.dp
                    )
                    .clickAlpha(onClick = SelectedItemOpenPicker(activity, index)),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width the icon leaves, so a long tip is cut to
                // one line with an ellipsis instead of pushing the icon out.
                Text(
                    text = tips, modifier = Modifier
                        .weight(1f)
                        .padding(end = 6.dp), color = ThemeColors.selectedItemTextColor,
                    fontSize = size, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The 14 dp cancel icon has its own handler, SelectedItemOpenPickerNested,
                // separate from the row's SelectedItemOpenPicker, and both get the same activity
                // and index.
                CustomImage(
                    resId = R.drawable.ic_reward_watch_cancel, modifier = Modifier
                        .size(14.dp)
                        .clickable(
                            onClick = SelectedItemOpenPickerNested(activity, index)
                        )
                )
            }
        }
    }

}
