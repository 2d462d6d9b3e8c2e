/*
 * Closes the height input dialog by clearing its flag; no other state changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideHeightInputDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showHeightInputDialog.value = false
    }
}
