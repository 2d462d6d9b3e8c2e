/*
 * Click throttle that runs clickDialog only when at least `time` ms have passed since the last
 * accepted click, then records that click.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState

class TimedClickDialogAction(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val clickDialog: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val nowTime = System.currentTimeMillis()
        // For example, with time 500 and a last click at 1000, a click at 1400 is ignored and one
        // at 1500 is accepted.
        if (nowTime - time >= lastClickTime.longValue) {
            clickDialog()
            lastClickTime.longValue = nowTime
        }
    }
}
