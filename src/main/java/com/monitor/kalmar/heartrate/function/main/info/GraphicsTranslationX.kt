/*
 * Sets a graphics layer's horizontal translation: zero when show is true, otherwise the full
 * display width in pixels, which places the layer just past the right edge.
 */
package com.monitor.kalmar.heartrate.function.main.info

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.monitor.kalmar.heartrate.App

/** Moves the layer off-screen to the right by the display width when not shown. */
internal class GraphicsTranslationX(
    private val show: Boolean,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationX =
            if (show) {
                0f
            } else {
                App.baseUrl
                // The width is read on every invocation, so a display 1080 px wide gives a
                // translationX of 1080f.
                val height = App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = height.defaultDisplay
                val point = Point()
                display.getSize(point)
                point.x.toFloat()
            }
    }
}
