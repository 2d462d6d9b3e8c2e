/*
 * Read-only Compose State holding a nullable native ad result, marked stable.
 */
package com.monitor.kalmar.heartrate.ads.compose

import adsapi.NativeAdResult
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State

@Stable
interface ExpressAdsState : State<NativeAdResult?> {
    override val value: NativeAdResult?
}
