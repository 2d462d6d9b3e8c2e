/*
 * Performs the same save as SaveRecord, preceded by an event_health_record_add_save event tagged
 * with function BMI. It inserts the record built from state, opens MiddleAdActivity with page name
 * main_bmi_add_standalone, and finishes the edit screen.
 */
package com.monitor.kalmar.heartrate.function.bmi

import analytics.EventTracker
import android.content.Intent
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.function.database.AppDatabase

class SaveRecordWithTracking(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        // The event is logged before the insert, so it is sent even if the insert throws.
        EventTracker.logEvent(
            null,
            "event_health_record_add_save",
            "function",
            "BMI"
        )
        AppDatabase.getInstance(activity).getFirstDao().insert(activity.state.buildRecord())
        activity.startActivity(
            Intent(activity, MiddleAdActivity::class.java).apply {
                putExtra("extra_page_name", "main_bmi_add_standalone")
            }
        )
        activity.finish()
    }
}
