/*
 * Draws a full-width bar 10 dp tall, tagged with the layout id progressBarBody so that a
 * constraint-based parent can position it by that id. The SplashPage passed in is kept as a field,
 * but invoke does not read it.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp

internal class ProgressBarBody(
    private val page: SplashPage
) {

    @Composable
    operator fun invoke() {
        // The id string has to match the reference name used in the constraint sets that place
        // this bar.
        Box(
            modifier = Modifier
                .layoutId("progressBarBody")
                .fillMaxWidth()
                .height(10.dp)
                .background(Color(0xFFFF1260EE))
                .clip(RoundedCornerShape(5.dp))
        )
    }
}
