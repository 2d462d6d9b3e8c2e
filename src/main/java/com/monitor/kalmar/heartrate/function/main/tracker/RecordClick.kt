/*
 * Debounced click handler that logs an edit-click event and opens NewHeartRateActivity for
 * heartRate, keeping the last accepted click time in the shared lastClickTime state.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import analytics.EventTracker
import android.content.Context
import androidx.compose.runtime.MutableLongState
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateActivity
import app.heartrate.dao.HeartRate
import java.util.HashMap

class RecordClick(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val context: Context,
    private val heartRate: HeartRate
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that arrive within `time` ms of the last accepted one
        if (currentTime - time >= lastClickTime.longValue) {
            EventTracker.logEvent(
                "event_health_record_edit_click", HashMap<String, String>().apply {
                    put("function", "heart rate")
            }, null)
            NewHeartRateActivity.Launcher.start(context, heartRate, false, false)
            // Set only on an accepted click: with time 500 and last 1000, a tap at 1400 is
            // ignored, and one at 1500 passes.
            lastClickTime.longValue = currentTime
        }
    }
}
