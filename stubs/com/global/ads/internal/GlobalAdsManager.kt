// Stand-in for the maker's global-ads (recall) SDK, which can't be had here: it keeps the app's
// listener; the SDK's own trigger sources (alarms, system events) are replaced by trigger(), which
// hands a trigger to the listener when it says the scene may be shown.
package com.global.ads.internal

import android.content.Context
import android.os.Bundle
import com.facebook.core.persist.ipc.e
import globalads.GlobalAdsListener

class GlobalAdsManager(val context: Context, val ipc: e?, val listener: GlobalAdsListener) {

    /** Returns whether the trigger was handed over. */
    fun trigger(scene: String?, targetLifecycle: Int, extras: Bundle? = null): Boolean {
        if (!listener.canShow(scene, targetLifecycle)) return false
        listener.onTrigger(scene, targetLifecycle, extras)
        return true
    }

    companion object {
        @JvmStatic
        var instance: GlobalAdsManager? = null
    }
}
