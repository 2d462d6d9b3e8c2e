/*
 * Click handler that logs an analytics event for the blood pressure record add/delete action, then
 * sets the flag that shows the dialog.
 */
package com.monitor.kalmar.heartrate.function.pressure

import analytics.EventTracker
import androidx.compose.runtime.MutableState

internal class ShowDialogOnClick(private val showDialogFlag: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        EventTracker.logEvent(null, "event_health_record_add_delete", "function", "blood pressure")
        showDialogFlag.value = true
    }
}
