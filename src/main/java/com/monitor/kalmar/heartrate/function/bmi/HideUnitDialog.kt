/*
 * Closes the weight unit dialog by clearing its flag; nothing else changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideUnitDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showUnitDialog.value = false
    }
}
