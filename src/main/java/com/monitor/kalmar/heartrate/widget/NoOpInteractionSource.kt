/*
 * Accepts interactions and throws them away; its flow never emits, so anything collecting it sees
 * no press, focus or hover events.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpInteractionSource : MutableInteractionSource {
    override suspend fun emit(interaction: Interaction) {
    }

    /**
     * Reports success even though the interaction is neither stored nor passed on.
     */
    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }

    override val interactions: Flow<Interaction>
        get() = emptyFlow()

}
