package com.monitor.kalmar.heartrate.function.pressure

/**
 * Clears the view model's reward-ad loading flag (isLoadingAd) whenever invoked.
 */
class WatchRewardAdReset(private val activity: PressureEditActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.viewModel.isLoadingAd.value = false
    }
}
