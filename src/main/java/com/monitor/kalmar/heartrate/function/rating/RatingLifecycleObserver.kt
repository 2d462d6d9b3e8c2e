/*
 * Sets the rating dialog's enabled flag after 20 seconds of continuous resumed time, tagging the
 * source as home_stay.
 */
package com.monitor.kalmar.heartrate.function.rating

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class RatingLifecycleObserver(
    private val handler: Handler,
    private val ratingState: MutableState<RatingDialogStateImpl>,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Each resume schedules a fresh 20000 ms task, and a pause before it fires cancels it.
        handler.postDelayed({
            ratingState.value.pendingText = "home_stay"
            ratingState.value.currentFlags().enabled.value = true
        }, 20000)
    }

    override fun onPause(owner: LifecycleOwner) {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
