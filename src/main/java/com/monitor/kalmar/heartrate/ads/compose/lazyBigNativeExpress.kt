/*
 * Adds one lazy-list item with a big 4:3 express ad from a held state, leaving the frame blank
 * until a view arrives.
 */
package com.monitor.kalmar.heartrate.ads.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

fun LazyListScope.lazyBigNativeExpress(
    expressAds: ExpressAdsState,
    modifier: Modifier
) = item {
    ExpressViewInner(
        expressAds = expressAds,
        modifier = modifier.applyBigAspectRatio(),
        loadingContent = {},
        adViewContent = { view ->
            AdContent(adView = view)
        }
    )
}
