/*
 * Debounced delete click handler. Once at least time milliseconds have passed since lastClickTime,
 * it logs the delete event, raises showDeleteDialog and stores the click time.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.runtime.MutableLongState
import analytics.EventTracker
import kotlin.jvm.internal.Lambda

class BMIEditActivityOnMainLayoutDeleteClick(private val time: Int, private val lastClickTime: MutableLongState, private val activity: BMIEditActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        // A gap of exactly time counts as long enough; a shorter gap leaves both the state and the
        // event log unchanged.
        if (currentTimeMillis - time.toLong() >= lastClickTime.longValue) {
            EventTracker.logEvent(null, "event_health_record_add_delete", "function", "BMI")
            activity.state.showDeleteDialog.value = true
            lastClickTime.longValue = currentTimeMillis
        }
    }
}
