package com.monitor.kalmar.heartrate.function.pressure

/**
 * Sets the view model's unlock flag (isUnlocked), which shows the locked details; this class
 * only ever sets it true.
 */
class WatchRewardAdEnable(private val activity: PressureEditActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.viewModel.isUnlocked.value = true
    }
}
