/*
 * Extension composable on SplashPage that draws renderContent() inside a Box, which centers that
 * content.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SplashPage.OutSideWidget() {

    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        renderContent()
    }
}
