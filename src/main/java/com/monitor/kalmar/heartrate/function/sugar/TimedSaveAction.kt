/*
 * Throttled save handler: after at least `time` ms since the last accepted click, it logs an
 * analytics event, parses the three text fields into doubles and passes them to onSelect in low,
 * normal, high order.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import analytics.EventTracker

class TimedSaveAction(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val onSelect: (Double, Double, Double) -> Unit,
    private val low: MutableState<String>,
    private val normal: MutableState<String>,
    private val high: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - time >= lastClickTime.longValue) {
            try {
                EventTracker.logEvent(null, "event_blood_sugar_goal_choose_dialog_save")
                val lowValue = low.value.toDouble()
                val normalValue = normal.value.toDouble()
                val highValue = high.value.toDouble()
                onSelect(lowValue, normalValue, highValue)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Stamped even when parsing failed, so a quick retry inside the window is ignored.
            lastClickTime.longValue = currentTime
        }
    }
}
