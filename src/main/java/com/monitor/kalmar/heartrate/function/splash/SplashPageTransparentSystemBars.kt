/*
 * While a SplashPage is shown, makes the status bar and navigation bar transparent and draws light
 * icons on them.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun SplashPage.TransparentSystemBars() {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so both bar colors are applied again
    // each time this composable recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = false
        )
        systemUiController.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = false,
            navigationBarContrastEnforced = false,
            transformColorForLightContent = { Color.Transparent }
        )
    }
}
