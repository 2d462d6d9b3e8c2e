/*
 * Handles a picked age: closes the age dialog, then stores the new age in the activity state.
 */
package com.monitor.kalmar.heartrate.function.bmi

class AgeChanged(
    private val activity: BMIEditActivity
) : (Int) -> Unit {
    override operator fun invoke(newAge: Int) {
        activity.state.showAgeDialog.value = false
        activity.state.age.value = newAge
    }
}
