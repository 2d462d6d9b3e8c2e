/*
 * Adds one lazy-list item with a small 3:1 express ad from a held state, with an empty loading
 * slot, so the frame stays blank until loaded.
 */
package com.monitor.kalmar.heartrate.ads.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

fun LazyListScope.lazySmallNativeExpressView(
    expressAds: ExpressAdsState,
    modifier: Modifier
) {
    item {
        ExpressViewInner(
            expressAds = expressAds,
            modifier = modifier.applySmallAspectRatio(),
            loadingContent = {},
            adViewContent = { view ->
                AdContent(adView = view)
            }
        )
    }
}
