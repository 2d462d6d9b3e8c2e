/*
 * Draws the text, then paints the brush over it in stacked horizontal bands using SrcAtop, so the
 * brush shows only on pixels the text drew.
 */
package com.monitor.kalmar.heartrate.utils

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

internal class TextBrushLambda(private val textSize: Dp, private val brush: Brush) : Function1<CacheDrawScope, DrawResult> {
    override operator fun invoke(drawWithCache: CacheDrawScope): DrawResult {
        return drawWithCache.onDrawWithContent {
            // The band count is the number of whole text heights, rounded down. A 130px box with
            // 40px text gives 3 bands of about 43.3px each; a box shorter than one text height
            // gives 0 bands and leaves the text plain.
            val row = (size.height.toInt() / (textSize.toPx().toInt()))
            val withNotify = size.height / row

            drawContent()
            repeat(row) {
                drawRect(
                    brush = brush,
                    topLeft = Offset(0f, it * withNotify),
                    size = Size(size.width, withNotify - 0f),
                    blendMode = BlendMode.SrcAtop)
            }
        }
    }
}
