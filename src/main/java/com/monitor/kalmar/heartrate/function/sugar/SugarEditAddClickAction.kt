/*
 * Click handler for adding a blood sugar record: it logs an analytics event, then sets the shared
 * flag that shows the dialog.
 */
package com.monitor.kalmar.heartrate.function.sugar

import analytics.EventLogger
import androidx.compose.runtime.MutableState

internal class SugarEditAddClickAction(private val showDialogFlag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        EventLogger.logEvent(null, "event_health_record_add_delete", "function", "blood sugar")
        showDialogFlag.value = true
    }
}
