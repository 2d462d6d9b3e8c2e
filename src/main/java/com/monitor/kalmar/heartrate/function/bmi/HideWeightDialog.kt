/*
 * Closes the weight dialog by clearing its flag; no other state changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideWeightDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showWeightDialog.value = false
    }
}
