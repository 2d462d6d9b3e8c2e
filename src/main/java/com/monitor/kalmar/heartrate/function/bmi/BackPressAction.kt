/*
 * Sends a back action to the activity's own onBackPressed handling.
 */
package com.monitor.kalmar.heartrate.function.bmi

class BackPressAction(
    private val activity: BMIEditActivity
) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}
