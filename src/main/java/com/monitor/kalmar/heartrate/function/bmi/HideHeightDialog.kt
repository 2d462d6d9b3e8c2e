/*
 * Closes the height unit dialog by clearing its flag; nothing else changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideHeightDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showHeightDialog.value = false
    }
}
