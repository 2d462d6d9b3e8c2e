/*
 * Read-only Compose State holding a nullable banner ad result, marked stable.
 */
package com.monitor.kalmar.heartrate.ads.compose

import adsapi.BannerAdResult
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State

@Stable
interface BannerAdsState : State<BannerAdResult?> {
    override val value: BannerAdResult?
}
