package com.monitor.kalmar.heartrate.function.pressure

/**
 * Clears the view model's diastolic-editing flag whenever invoked.
 */
class WatchRewardAdReset(private val activity: PressureEditActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.viewModel.isDiastolicEditing.value = false
    }
}
