/*
 * Clears the loading flag, then finishes the activity to leave the screen.
 */
package com.monitor.kalmar.heartrate.function.bmi

class CloseScreen(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() {
        activity.state.showLoading.value = false
        activity.finish()
    }
}
