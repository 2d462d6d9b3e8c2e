/*
 * Adapts a WaterfallAdsLoader to the g interface by forwarding b, c and load. loadAndAwait
 * installs a ContinuationListener on the loader and suspends until it reports. That listener
 * resumes the coroutine with the result, or with null on b(), and then forwards the event to any
 * listener set through a().
 */
package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.a_2
import com.zenralix.uniads.loader.WaterfallAdsLoader
import com.zenralix.uniads.loader.b_2
import s5.f
import s5.g
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdsLoaderWrapper<T : UniAds>(loader: WaterfallAdsLoader<*>?) : g<T> {
    @Suppress("UNCHECKED_CAST")
    private val loader: g<T>? = loader as g<T>?
    private var listener: f<T>? = null

    override fun a(listener: f<T>?) {
        this.listener = listener
    }

    override fun b(activity: Activity?) {
        loader?.b(activity)
    }

    override fun c(): Boolean {
        return loader?.c() ?: false
    }

    /**
     * A null loader returns null at once, without suspending.
     */
    suspend fun loadAndAwait(): a_2<T>? {
        val loader = loader ?: return null
        return suspendCoroutine { continuation ->
            loader.a(ContinuationListener(continuation, this))
            load()
        }
    }

    override fun load() {
        loader?.load()
    }

    class ContinuationListener<T : UniAds>(
        private val continuation: Continuation<a_2<T>?>,
        private val wrapper: AdsLoaderWrapper<T>,
    ) : f<T> {
        override fun a(result: b_2<T>) {
            continuation.resume(result)
            wrapper.listener?.a(result)
        }

        override fun b() {
            continuation.resume(null)
            wrapper.listener?.b()
        }
    }
}
