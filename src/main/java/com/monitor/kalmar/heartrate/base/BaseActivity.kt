/*
 * Lets activities draw content behind a transparent status bar; calling it replaces any other
 * system UI visibility flags on the window.
 */
package com.monitor.kalmar.heartrate.base

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity

open class BaseActivity : FragmentActivity() {

    fun setTransparentStatusBar() {
        if (window != null) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
