/*
 * A no-argument callback that offers one fixed constraint set to the channel with trySend, which
 * never suspends.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class SendConstraintSet(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : Function0<Unit> {

    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
