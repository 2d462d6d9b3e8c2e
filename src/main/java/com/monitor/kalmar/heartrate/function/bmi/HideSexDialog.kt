/*
 * Closes the sex dialog by clearing its flag; no other state changes.
 */
package com.monitor.kalmar.heartrate.function.bmi

class HideSexDialog(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showSexDialog.value = false
    }
}
