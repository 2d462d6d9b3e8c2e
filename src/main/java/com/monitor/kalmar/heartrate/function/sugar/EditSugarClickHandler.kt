/*
 * Click handler for one blood sugar record that first logs an edit-click analytics event tagged
 * with the blood sugar function, then opens SugarEditActivity in edit mode, passing the record's
 * id as the edit_sugar_id extra.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import android.content.Intent

import analytics.EventTracker

internal class EditSugarClickHandler(private val context: Context, private val item: SugarData) : () -> Unit {
    override fun invoke() {
        val map = HashMap<String, String>()
        map["function"] = "blood sugar"
        EventTracker.logEvent("event_health_record_edit_click", map, null)
        val id = item.id
        Intent(context, SugarEditActivity::class.java)
            .apply {
                putExtra("isEdit", true)
                putExtra("edit_sugar_id", id)
                context.startActivity(this)
            }

    }
}
