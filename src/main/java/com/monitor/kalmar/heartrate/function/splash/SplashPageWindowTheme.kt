/*
 * Wraps the page's RenderContent in HeartFitTheme, so the splash content is drawn with the app's
 * theme.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.runtime.Composable
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme

@Composable
fun SplashPage.WindowTheme() {
    HeartFitTheme {
        RenderContent()
    }
}
