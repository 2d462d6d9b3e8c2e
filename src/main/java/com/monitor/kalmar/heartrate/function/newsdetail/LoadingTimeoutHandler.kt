package com.monitor.kalmar.heartrate.function.newsdetail

import android.os.Handler
import android.os.Message
import coil.size.h

class LoadingTimeoutHandler(
    private val activity: NewsDetailActivity,
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        // 2000: no further resource was loaded in time, hide the loading view
        if (msg.what == 2000) {
            h.T(activity.mHeaderBinding.loadingView)
        }
        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false
    }

}
