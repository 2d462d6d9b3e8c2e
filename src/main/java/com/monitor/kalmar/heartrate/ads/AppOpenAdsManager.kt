package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.loader.b_2
import s5.c_2
import s5.f
import s5.h

/**
 * Keeps one full-screen ad loaded ahead for the next cold start, so the splash can show it at once.
 */
class AppOpenAdsManager private constructor() {
    private var cached: b_2<c_2>? = null
    private var cachedPage = ""
    private var loading = false

    fun isAdAvailable(): Boolean = cached?.get() != null

    /** Starts loading [pageName]'s ad unless one is loaded or loading, or the page may not show ads. */
    fun loadAd(pageName: String) {
        if (loading || isAdAvailable() || !isAdsAllowed(null, pageName)) return
        val loader = h.a.i(pageName, UniAds.AdsApiStyle.STANDALONE_ADS) ?: return
        loading = true
        loader.a(object : f<c_2> {
            override fun a(result: b_2<c_2>) {
                loading = false
                cached = result
                cachedPage = pageName
            }

            override fun b() {
                loading = false
            }
        })
        loader.load()
    }

    /** Shows the loaded ad (used once) and calls [onComplete] when it closes, or at once without one. */
    fun showAdIfAvailable(activity: Activity, onComplete: () -> Unit) {
        val ad = cached?.get()
        cached = null
        if (ad == null || !SystemInfo.isActivityValid(activity)) {
            onComplete()
            return
        }
        ad.p(SplashAdListener(activity, cachedPage, null, onComplete))
        ad.k(activity)
    }

    companion object {
        val instance by lazy { AppOpenAdsManager() }
    }
}
