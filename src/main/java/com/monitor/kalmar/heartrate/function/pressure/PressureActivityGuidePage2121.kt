package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import android.content.Intent
import analytics.EventTracker

/**
 * Logs the add click and opens the blood pressure entry screen.
 */
internal fun PressureActivityGuidePage2121(context: Context): () -> Unit = {
    EventTracker.logEvent(
        "event_health_record_add_click",
        hashMapOf("add_type" to "add", "function" to "blood pressure"),
        null
    )
    context.startActivity(Intent(context, PressureEditActivity::class.java))
}
