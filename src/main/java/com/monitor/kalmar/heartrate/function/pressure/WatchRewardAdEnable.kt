package com.monitor.kalmar.heartrate.function.pressure

/**
 * Sets the view model's enabled flag; this class only ever sets it true.
 */
class WatchRewardAdEnable(private val activity: PressureEditActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.viewModel.isEnabled.value = true
    }
}
