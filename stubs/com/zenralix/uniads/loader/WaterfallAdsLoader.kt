// Stand-in for the maker's ads SDK page loader, which can't be had here: load() answers "no ad" to
// its listener and callback, posted on the main thread as the SDK would.
package com.zenralix.uniads.loader

import adsapi.RemoteCallback
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenralix.uniads.UniAds
import s5.f
import s5.g

class WaterfallAdsLoader<T : UniAds>(val pageName: String, val style: UniAds.AdsApiStyle) : g<T> {
    var started = false
        private set
    val options = Options()
    private var listener: f<T>? = null
    private var callback: RemoteCallback<*>? = null

    class Options {
        val extrasMap = HashMap<String, Any>()
    }

    fun attachActivity(activity: Activity?) {}

    fun setActivity(activity: Activity?) = attachActivity(activity)

    fun prepare() {}

    fun setListener(listener: f<T>?) {
        this.listener = listener
    }

    fun setCallback(callback: RemoteCallback<*>?) {
        this.callback = callback
    }

    override fun load() {
        started = true
        Handler(Looper.getMainLooper()).post {
            listener?.b()
            callback?.onAdFailed()
        }
    }

    // the shrunk names callers use
    override fun a(listener: f<T>?) = setListener(listener)
    override fun b(activity: Activity?) = attachActivity(activity)
    override fun c() = started
    fun p() = prepare()
}
