package com.monitor.kalmar.heartrate.ads

import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.loader.b_2
import s5.a_2
import s5.f

class ActivityAdLoadListener(
    private val activity: Activity,
    private val callback: ((a_2) -> Unit)?
) : f<a_2> {
    override fun a(result: b_2<a_2>) {
        // When SystemInfo.isActivityValid fails for the activity, result.b() runs instead and the
        // callback never fires.
        if (!SystemInfo.isActivityValid(activity)) {
            result.b()
            return
        }

        result.get()?.also {
            callback?.invoke(it)
        }
    }

    override fun b() {}
}
