package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

internal class TransparentSystemBarsSetter(private val systemUiController: SystemUiController) : Function0<Unit> {
    override fun invoke() {
        // Each call passes Color.Transparent and two false flags; the colour transform keeps its default.
        systemUiController.setSystemBarsColor(
            Color.Transparent,
            false,
            false
        )
    }
}
