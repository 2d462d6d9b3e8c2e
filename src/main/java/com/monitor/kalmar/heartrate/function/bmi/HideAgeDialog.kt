/*
 * Closes the age dialog by clearing its flag; no other state changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideAgeDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showAgeDialog.value = false
    }
}
