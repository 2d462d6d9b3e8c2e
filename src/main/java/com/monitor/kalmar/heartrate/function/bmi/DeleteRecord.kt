/*
 * Deletes the record being edited, closes the delete dialog and finishes the screen; editingRecord
 * must be set beforehand or the !! throws.
 */
package com.monitor.kalmar.heartrate.function.bmi

import com.monitor.kalmar.heartrate.function.database.AppDatabase

class DeleteRecord(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        AppDatabase.getInstance(activity).getFirstDao().delete(activity.editingRecord!!)
        activity.state.showDeleteDialog.value = false
        activity.finish()
    }
}
