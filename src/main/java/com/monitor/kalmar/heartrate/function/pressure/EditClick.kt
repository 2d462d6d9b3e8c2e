/*
 * Click handler that logs an edit event tagged as blood pressure, then starts PressureEditActivity
 * with the clicked record's id and an edit flag set.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import android.content.Intent
import analytics.EventTracker

class EditClick(
    private val context: Context,
    private val item: PressureMessage
) : () -> Unit {
    override fun invoke() {
        val map = hashMapOf("function" to "blood pressure")
        EventTracker.logEvent("event_health_record_edit_click", map, null)
        // Open the editor for the existing record
        val intent = Intent(context, PressureEditActivity::class.java)
        // Both extras go on the same intent before it is started.
        intent.putExtra("is_edit", true)
        intent.putExtra("edit_id", item.id)
        context.startActivity(intent)
    }
}
