/*
 * Handles the guide page's nested add button: it logs the same blood-sugar add-click analytics
 * event, then opens SugarEditActivity.
 */
package com.monitor.kalmar.heartrate.function.sugar

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import androidx.browser.browseractions.a_2

internal class SugarGuidePageNestedAddClick(
    private val context: Context
): () -> Unit {
    override fun invoke() {
        EventTracker.logEvent(
            "event_health_record_add_click",
            a_2.f("add_type", "add", "function", "blood sugar"),
            null
        )
        // No FLAG_ACTIVITY_NEW_TASK is set, so this launch needs context to be an Activity
        // context.
        context.startActivity(Intent(context, SugarEditActivity::class.java))
    }
}
