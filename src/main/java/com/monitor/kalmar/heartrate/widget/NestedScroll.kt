/*
 * Draws two identical half-scaled, faint red bars stacked at the top of the screen, so that two
 * ways of applying alpha and scale can be compared side by side. The first bar chains the alpha
 * and scale modifiers. The second sets the same values inside a single graphicsLayer block. A 1dp
 * spacer separates them.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.dp

/**
 * Both boxes are clickable with empty handlers, so tapping them only shows the click indication.
 */
@Composable
fun NestedScrollTest() {

    // remember keeps the same dispatcher instance across recompositions instead of creating a new
    // one each time.
    val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
    // The float state starts at 0f and keeps its value across recompositions.
    var otherScrollY by remember { mutableFloatStateOf(0f) }

    // The column fills the screen and stacks its three children from the top: the 100dp box, the
    // 1dp spacer and the second 100dp box.
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top, // 明确指定顶部对齐（默认已是此值）
    ) {
        // First item
        Box(
            Modifier
                .fillMaxWidth()
                .height(100.dp)
                .clickable {

                }
                .alpha(0.2f)
                .scale(0.5f)
                .background(Color.Red)
        )

        // The 1dp spacer puts the second bar's layout 101dp below the top of the column.
        Spacer(Modifier.fillMaxWidth().height(1.dp)) // 最小化Spacer高度

        // Second item
        Box(
            Modifier
                .fillMaxWidth()
                .height(100.dp)
                .clickable {

                }
                .graphicsLayer {
                    // These values match the first box's alpha(0.2f) and scale(0.5f). Here they
                    // are set in one layer. Because clickable comes earlier in the chain, the
                    // touch area stays the full, unscaled box.
                    alpha = 0.2f
                    scaleX = 0.5f
                    scaleY = 0.5f
                }
                .background(Color.Red)
        )
    }

}
