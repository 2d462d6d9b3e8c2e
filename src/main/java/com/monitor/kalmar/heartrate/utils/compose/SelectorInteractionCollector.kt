/*
 * Gives an element a background and clip shape that switch between a pressed look and a resting
 * look. A FlowCollector mirrors an interaction source into a snapshot list of unfinished presses
 * and drags, and the composed factory reads that list's last entry on each recomposition to choose
 * between the selector's press and cancel styles.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds each press or drag start and removes it when its release, stop or cancel arrives; other
 * interaction kinds, such as focus or hover, match no branch and leave the list unchanged.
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

/**
 * The factory that Modifier.clickSelectorBg hands to composed: the element is drawn with the
 * selector's press colour and shape while a press is the newest unfinished interaction, and with
 * its cancel colour and shape otherwise. The background replaces the ripple as press feedback.
 */
fun clickSelectorBgFactory(selector: BgSelector, enabled: Boolean, onClick: () -> Unit): @Composable Modifier.() -> Modifier = {
    val interactionSource = remember { MutableInteractionSource() }
    val interactions = remember { mutableStateListOf<Interaction>() }
    LaunchedEffect(interactionSource) {
        // Collection runs once per remembered source and stops when the element leaves
        // composition; because the list is snapshot state, each change triggers recomposition and
        // a fresh choice of bg.
        interactionSource.interactions.collect(SelectorInteractionCollector(interactions))
    }
    val bg = if (interactions.lastOrNull() is PressInteraction.Press) selector.press else selector.cancel
    background(bg.color, bg.shape)
        .clip(bg.shape)
        .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
}
