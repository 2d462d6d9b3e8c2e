/*
 * Callback that offers its fixed ConstraintSet to the channel with the non-suspending trySend and
 * ignores the result, so a rejected send is dropped.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ContentWidgetConstraintSetSender(private val channel: Channel<ConstraintSet>, private val constraintSet: ConstraintSet) : () -> Unit {

    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
