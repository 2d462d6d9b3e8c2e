/*
 * Forwards each frame's integer value from a ValueAnimator to the view model progress of the host
 * screen, which mode selects.
 */
package com.monitor.kalmar.heartrate.function.recall

import android.animation.ValueAnimator
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.splash.SplashActivity

class AnimUpdateListener(val target: BaseActivity, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 needs a CommSimplifyFunActivity target and any other mode needs a SplashActivity;
        // a mismatch, or an animator that does not produce Int values, throws ClassCastException.
        when (mode) {
            0 -> (target as CommSimplifyFunActivity).viewModel.updateProgress(
                animation.animatedValue as Int
            )

            else -> {
                (target as SplashActivity).viewModel.updateProgress(
                    animation.animatedValue as Int
                )
            }
        }
    }
}
