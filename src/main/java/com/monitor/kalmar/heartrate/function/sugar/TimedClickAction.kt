package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState

class TimedClickAction(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val activity: TargetSugarActivity
) : () -> Unit {

    // Ignores clicks that come sooner than `time` ms after the last accepted one.
    override fun invoke() {
        val nowTime = System.currentTimeMillis()
        // With time = 500 and the last accepted click at 10000, a tap at 10499 is dropped and one
        // at 10500 passes.
        if (nowTime - time >= lastClickTime.longValue) {
            val internalState = activity.stateHolder
            internalState.isEditing.value = true
            // The stamp is written only on an accepted click, so dropped taps never extend the
            // wait.
            lastClickTime.longValue = nowTime
        }
    }
}
