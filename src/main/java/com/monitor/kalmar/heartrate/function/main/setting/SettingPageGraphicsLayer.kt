/*
 * Makes a graphicsLayer block that leaves a settings page in place when show is true. Otherwise it
 * shifts the page right by the default display's width in pixels, which it reads from
 * WindowManager each time the block runs.
 */
package com.monitor.kalmar.heartrate.function.main.setting

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.monitor.kalmar.heartrate.App

class SettingPageGraphicsLayer(private val show: Boolean) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Hidden pages are moved off screen by the display width
        graphicsLayer.translationX = if (show) 0f else App.getInstance().let {
            val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dis: Display = wm.defaultDisplay
            val pos = Point()
            dis.getSize(pos)
            // pos.x is the display width. On a 1080-pixel-wide screen a hidden page gets
            // translationX = 1080f.
            pos.x
        }.toFloat()
    }

}
