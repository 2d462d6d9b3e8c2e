/*
 * Draws a 1 dp divider in faint translucent white across the available width; beforeModifier
 * applies ahead of the height and colour, afterModifier after them.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class LineContent(private val beforeModifier: Modifier = Modifier, private val afterModifier: Modifier = Modifier) {
    @Composable
    fun Content() {
        Box(
            modifier = beforeModifier.height(1.dp).background(color = Color(0x1AFFFFFF)).fillMaxWidth().then(other = afterModifier,)
        )
    }
}
