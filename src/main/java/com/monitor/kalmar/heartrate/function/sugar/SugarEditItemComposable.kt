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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.component.adexpress.dynamic.c.k_2
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage

class SugarEditItemComposable(
    private val items: List<String>,
    private val activity: SugarEditActivity
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        bits: Int
    ) {
        // Compose change tracking for the scope and index arguments
        var bits = bits
        // Bits 0xE report whether itemScope changed: 4 changed, 2 unchanged, 0 not yet known.
        if (bits and 0xE == 0) {
            bits = bits or if (composer.changed(itemScope)) 4 else 2
        }
        // Bits 0x70 do the same for index: 32 changed, 16 unchanged.
        if (bits and 0x70 == 0) {
            bits = bits or if (composer.changed(index)) 32 else 16
        }
        // Skips the item only when the masked bits match the unchanged pattern and the composer
        // allows skipping.
        if (bits and 0x2DB == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273, bits, -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:423)")
            }
            val item = items[index]
            // Keeps only the scope and index bits for the inner content check.
            val itemBits = bits and 0x70 or (bits and 0xE)
            var contentBits = if (itemBits and 0x70 == 0) {
                (if (!composer.changed(index)) 16 else 32) or itemBits
            } else {
                itemBits
            }
            // itemBits never holds bits 0x380, so the item text is always compared here: 256
            // changed, 128 unchanged.
            if (itemBits and 0x380 == 0) {
                contentBits = contentBits or if (composer.changed(item)) 256 else 128
            }
            if (contentBits and 0x16D1 == 1168 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Even indices get no start gap and odd ones get this value, so index 3 starts 10
                // dp in.
                val spacePadding = 10.dp
                // Items in the second column get a leading gap
                val padding = if (index % 2 == 0) 0.dp else spacePadding
                val rowModifier = k_2.a(
                    8,
                    Modifier.fillMaxWidth().padding(start = padding, top = 10.dp).height(38.dp),
                    Color(4293653243L)
                )
                    .padding(start = 14.dp, end = 12.dp)
                    .clickAlpha(1.0f, SugarEditItemRowClickAction(activity, index))
                Row(
                    modifier = rowModifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight lets the text take the remaining width so the 14 dp icon keeps its
                    // size; long text is cut to one line.
                    Text(
                        text = item,
                        modifier = Modifier.weight(1.0f).padding(end = 6.dp),
                        color = ThemeColors.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    CustomImage(
                        2131231347,
                        Modifier.size(14.dp).clickable(onClick = SugarEditItemIconClickAction(activity, index))
                    )
                }
            }
            // Closes the trace only when one is running, matching the start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
