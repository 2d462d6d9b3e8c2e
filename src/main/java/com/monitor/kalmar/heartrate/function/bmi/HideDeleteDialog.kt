/*
 * Closes the delete dialog by clearing its flag; the record stays.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideDeleteDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showDeleteDialog.value = false
    }
}
