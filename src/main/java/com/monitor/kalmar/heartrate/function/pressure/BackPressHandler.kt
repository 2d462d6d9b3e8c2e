/*
 * Debounced back action that calls the activity's onBackPressed and then records the time of that
 * accepted press.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.runtime.MutableLongState

internal class BackPressHandler(private val time: Int, private val lastClickTime: MutableLongState, private val activity: PressureEditActivity) :
    () -> Unit {

    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // Passes only once `time` ms have elapsed, e.g. time 500 and last press 1000: a press at
        // 1400 is dropped.
        if (currentTime - time >= lastClickTime.longValue) {
            activity.onBackPressed()
            lastClickTime.longValue = currentTime
        }
    }
}
