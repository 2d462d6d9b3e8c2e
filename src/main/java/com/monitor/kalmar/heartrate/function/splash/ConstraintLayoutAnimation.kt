/*
 * Reads constraint sets from a channel and animates a transition towards each one, keeping only
 * the newest when several are queued. The two MutableState sets are the ends of the transition,
 * and direction holds the progress value the next animation moves to: with direction 1 the
 * incoming set becomes the end and progress goes to 1, then direction flips to 0 for the next run.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

suspend fun constraintLayoutAnimation(
    channel: Channel<ConstraintSet>,
    direction: MutableState<Int>,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>
) {
    // The loop runs until the channel is closed, and animateTo below suspends it, so sets that
    // arrive during an animation wait in the channel.
    for (constraintSetReceived in channel) {
        var lastConstraintSet = constraintSetReceived

        // Prefer a newer pending constraint set, if one is already queued
        channel.tryReceive().getOrNull()?.let {
            lastConstraintSet = it
        }

        // A set equal to the end the animation would start from is skipped, so no animation runs
        // and direction does not flip.
        if (lastConstraintSet != if (direction.value == 1) startConstraint.value else endConstraint.value) {
            if (direction.value == 1) {
                endConstraint.value = lastConstraintSet
            } else {
                startConstraint.value = lastConstraintSet
            }

            progress.animateTo(
                targetValue = direction.value.toFloat(),
                animationSpec = animationSpec
            )
            direction.value = if (direction.value == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
