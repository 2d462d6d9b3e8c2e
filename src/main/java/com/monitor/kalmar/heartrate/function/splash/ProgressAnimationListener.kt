/*
 * Forwards each animation frame's value to the splash view model, which maps it to a bar position
 * and a percent.
 */
package com.monitor.kalmar.heartrate.function.splash

import android.animation.ValueAnimator

class ProgressAnimationListener(private val activity: com.monitor.kalmar.heartrate.function.splash.SplashActivity) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * 进度动画更新监听器
     */

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs an int animator such as ValueAnimator.ofInt; a float animator would throw
        // ClassCastException here.
        val progress = animator.animatedValue as Int
        activity.viewModel.updateProgress(progress)

    }
}
