/*
 * Debounced back handler that calls the activity's onBackPressed only when at least time
 * milliseconds have passed since the last accepted click.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState

class SugarEditBackAction1(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val activity: SugarEditActivity
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Ignores repeated back clicks within the given interval
        if (now - time.toLong() >= lastClickTime.longValue) {
            activity.onBackPressed()
            // This is stamped only on accepted clicks, so with time 500 and a stamp of 1000, a
            // click at 1400 is dropped and one at 1500 passes.
            lastClickTime.longValue = now
        }
    }
}
