/*
 * Draws the circular progress ring for a heart measurement. The arc's length is read from the view
 * model's progress state each time this is invoked, so the ring follows that value as the view
 * model updates it.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel

internal class DrawProgressLambda(private val viewModel: HeartMeasureViewModel) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The first and last colors match, so the sweep gradient has no visible seam where it
        // wraps around.
        val gradientColors = listOf(
            Color(0xFFFF5543),
            Color(0xFFFF1B7C),
            Color(0xFFFF5543),
            Color(0xFFFF8515),
            Color(0xFFFF5543)
        )
        // Progress is used as a fraction of a full turn. For example, 0.25 gives a 90-degree arc
        // that starts at 12 o'clock and runs clockwise, and 1 closes the circle.
        drawScope.drawArc(
            brush = Brush.sweepGradient(
                colors = gradientColors,
                center = Offset(drawScope.size.width / 2, drawScope.size.height / 2)
            ),
            startAngle = -90f,
            sweepAngle = viewModel.progress.floatValue * 360,
            useCenter = false,
            style = Stroke(width = with(drawScope) { 18.dp.toPx() }, cap = StrokeCap.Round)
        )
    }
}
