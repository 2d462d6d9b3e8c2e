/*
 * Throttles back navigation so the activity's back press fires at most once per time milliseconds.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState

class BackPressHandler(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val activity: SugarActivity
) : () -> Unit {
    override fun invoke() {
        val current = System.currentTimeMillis()
        // With time 500 and a last accepted call at 1000, calls before 1500 are ignored and leave
        // the timestamp unchanged.
        if (current - time >= lastClickTime.longValue) {
            activity.onBackPressed()
            lastClickTime.longValue = current
        }
    }
}
