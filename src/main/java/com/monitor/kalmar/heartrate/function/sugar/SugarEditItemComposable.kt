/*
 * Draws a single cell of the sugar-entry grid: a fixed-height row holding the item's text and a
 * small edit icon. The leading padding depends on index parity, so even indices sit flush and odd
 * ones get a 10 dp gap, which matches a two-column layout. Clicks on the row and on the icon are
 * both forwarded to the activity through small action objects that hold the cell index.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.component.adexpress.dynamic.c.k_2
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage

/**
 * One grid cell of the entry screen: the text of item [index] with an edit icon. Row and icon
 * both open entry index + 1 through showInputDialog.
 */
class SugarEditItemComposable(
    private val items: List<String>,
    private val activity: SugarEditActivity
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The lookup throws if index is outside the list, but the grid only passes indices below
        // dataList.size.
        val item = items[index]
        val spacePadding = 10.dp
        // Items in the second column get a leading gap
        val padding = if (index % 2 == 0) 0.dp else spacePadding
        // The outer padding and the 38 dp height come before the k_2.a call, and the 14/12 dp
        // inner padding and the click handler come after it. The click area therefore excludes the
        // column gap and the top gap.
        val rowModifier = k_2.a(
            8,
            Modifier.fillMaxWidth().padding(start = padding, top = 10.dp).height(38.dp),
            Color(4293653243L)
        )
            .padding(start = 14.dp, end = 12.dp)
            .clickAlpha(alpha = 1.0f, onClick = SugarEditItemRowClickAction(activity, index))
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text all the width the icon leaves free. A single line with
            // ellipsis keeps long entries from growing the 38 dp row.
            Text(
                text = item,
                modifier = Modifier.weight(1.0f).padding(end = 6.dp),
                color = ThemeColors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 14 dp icon has its own click handler with the same target as the row, so taps on
            // the icon open the same entry.
            CustomImage(
                R.drawable.ic_edit_small,
                Modifier.size(14.dp).clickable(onClick = SugarEditItemIconClickAction(activity, index))
            )
        }
    }
}
