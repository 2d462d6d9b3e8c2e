/*
 * Debounced back-press handler that calls the activity's onBackPressed at most once per time
 * milliseconds.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.runtime.MutableLongState

class BackPressClick(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val activity: PressureActivity
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        val LocalLastClick = lastClickTime
        // Example: time 500, last accepted 1000, so a press at 1400 is ignored and one at 1500
        // runs.
        if (currentTime - time >= LocalLastClick.longValue) {
            activity.onBackPressed()
            LocalLastClick.longValue = currentTime
        }
    }
}
