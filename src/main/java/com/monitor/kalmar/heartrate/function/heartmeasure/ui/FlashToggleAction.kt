/*
 * Flips the flashlight setting, logs the new state, puts it into the view model and saves it in
 * shared preferences under key_open_flash.
 */
package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import analytics.EventTracker
import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel
import com.monitor.kalmar.heartrate.utils.SharedPrefsUtils

internal class FlashToggleAction(private val viewModel: HeartMeasureViewModel) : () -> Unit {
    override fun invoke() {
        val newValue = !viewModel.flashEnabled.value
        // The event records the state being switched to, so turning the flash on logs "on".
        EventTracker.logEvent(
            null,
            "event_heartrate_measure_flashlight_click",
            "flashlight_switch",
            if (newValue) "on" else "off"
        )
        viewModel.flashEnabled.value = newValue
        SharedPrefsUtils.saveBoolean("key_open_flash", newValue)
    }
}
