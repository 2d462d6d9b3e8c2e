package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.b

internal class TransparentSystemBarsSetter(private val systemUiController: SystemUiController) : Function0<Unit> {
    override fun invoke() {
        // Each call passes Color.Transparent, two false flags and b to the controller unchanged.
        systemUiController.a(
            Color.Transparent,
            false,
            false,
            b
        )
    }
}
