package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps list holding the presses and drag starts still in progress, newest last. Each end or
 * cancel removes the event it refers to. Other interaction types are ignored.
 */
private class SelectorInteractionCollector(private val list: SnapshotStateList<Interaction>) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is PressInteraction.Press -> list.add(element = value)
            is PressInteraction.Release -> list.remove(element = value.press)
            is PressInteraction.Cancel -> list.remove(element = value.press)
            is DragInteraction.Start -> list.add(element = value)
            is DragInteraction.Stop -> list.remove(element = value.start)
            is DragInteraction.Cancel -> list.remove(element = value.start)
        }
    }
}
