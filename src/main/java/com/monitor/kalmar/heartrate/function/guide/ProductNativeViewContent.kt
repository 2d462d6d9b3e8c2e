/*
 * Shows a small express ad chosen by page name, or an empty placeholder when the ad object reports
 * being on the blacklist.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.ads.compose.SmallExpressAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressAds

@Composable
fun ProductNativeView(activity: GuideActivity, pageName: String) {
    val expressAds = rememberExpressAds(pageName, activity)
    // The placeholder still takes up a full-width 3:1 area, so a 300-wide slot is 100 tall and the
    // surrounding layout keeps its spacing.
    if (expressAds.isOnTheBlackList()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(300F / 100F)
        )
    } else {
        // The ad view gets a faint translucent black background.
        SmallExpressAdView(expressAds, Modifier.background(color = Color(0x0A000000)))
    }
}
