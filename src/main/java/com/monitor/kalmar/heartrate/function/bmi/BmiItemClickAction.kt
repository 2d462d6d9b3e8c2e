/*
 * Debounces taps on a BMI record against a shared last-click timestamp, then logs an analytics
 * event and opens the BMI editor with the record attached. Instances given the same
 * MutableLongState share one debounce window.
 */
package com.monitor.kalmar.heartrate.function.bmi

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableLongState
import app.bmi.BmiRecord
import java.util.HashMap

internal class BmiItemClickAction(private val time: Int, private val lastClickTime: MutableLongState, private val context: Context, val item: BmiRecord) :
    () -> Unit {
    override fun invoke() {
        // E.g. with time 500 and the last accepted tap at 10000, a tap at 10400 is dropped and one
        // at 10500 passes.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore clicks that come within `time` ms of the previous accepted one
        if (currentTimeMillis - this.time >= lastClickTime.longValue) {
            val currentItemParam = HashMap<String, String>()
            currentItemParam["function"] = "BMI"
            EventTracker.trackEvent("event_health_record_edit_click", currentItemParam, null)
            val intent = Intent(context, BMIEditActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("item", item)
            }
            context.startActivity(intent)
            // Set only after a launch, so dropped taps never extend the window.
            lastClickTime.longValue = currentTimeMillis
        }
    }

}

/** The record rows' edit icon opens the editor the same way. */
internal typealias BottomListClick = BmiItemClickAction
