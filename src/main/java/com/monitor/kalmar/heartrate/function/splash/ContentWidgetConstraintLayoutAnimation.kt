/*
 * Suspending loop that reads constraint sets from the channel and animates progress between
 * startConstraint and endConstraint. Direction 1 writes the new set into endConstraint and
 * animates toward 1; direction 0 writes into startConstraint and animates toward 0. Direction
 * flips after each finished animation, and then the optional listener runs.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal suspend fun animateConstraintSets(
    channel: Channel<ConstraintSet>,
    direction: MutableState<Int>,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>
) {
    for (stateChange in channel) {
        // If a second set is already queued, tryReceive takes it in place of the one just
        // received, so a quick burst of sends costs fewer animations.
        val firstSet = (channel.tryReceive().getOrNull() ?: stateChange)
        val isAtEnd = direction.value == 1
        // Nothing happens when the incoming set equals the side that progress currently rests on.
        if (firstSet != if (isAtEnd) startConstraint.value else endConstraint.value) {
            if (direction.value == 1) {
                endConstraint.value = firstSet
            } else {
                startConstraint.value = firstSet
            }
            progress.animateTo(direction.value.toFloat(), animationSpec)
            // Example: direction 1 animates progress to 1.0, then becomes 0, so the next set
            // replaces startConstraint.
            direction.value = if (direction.value == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
