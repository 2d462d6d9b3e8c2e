/*
 * Turns a modifier into a clickable one whose only press feedback is a change of alpha. The
 * interaction source and the list of unfinished presses and drags are remembered per call site, a
 * launched effect fills that list from the source's flow, and each recomposition reads the newest
 * entry to pick the alpha.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 *
 * 按下时改变透明度的点击
 * @param clickAlpha 闪烁透明度
 * @param onClick 外部传入的点击事件
 *
 * 使用：
 *
 * 将原本的 `modifier.clickable {}`
 * 改为：
 * `ClickAlphaModifier(0.5f, true) { ... }.invoke(modifier)`
 */
class ClickAlphaModifier(private val clickAlpha: Float, private val enabled: Boolean, private val onClick: () -> Unit) {
    /**
     * Must run during composition, since it remembers state and launches an effect.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val mutableInteractionSource = remember { MutableInteractionSource() }
        val interactions = remember { mutableStateListOf<Interaction>() }
        // Only the newest unfinished entry counts: after a Press and then a DragInteraction.Start,
        // the last entry is the drag, so the element returns to full alpha.
        val isPress = interactions.lastOrNull() is PressInteraction.Press


        // Keyed on the remembered source, so collection starts once and is cancelled when the
        // element leaves composition; each end removes the start it refers to, so overlapping
        // interactions can finish in any order.
        LaunchedEffect(mutableInteractionSource) {
            mutableInteractionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                    is DragInteraction.Start -> interactions.add(interaction)
                    is DragInteraction.Stop -> interactions.remove(interaction.start)
                    is DragInteraction.Cancel -> interactions.remove(interaction.start)
                }
            }
        }
        // With indication = null there is no ripple, so the alpha is the only visual response;
        // when enabled is false no clicks are delivered.
        return modifier
            .alpha(if (isPress) {clickAlpha} else 1f)
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
    }
}

/**
 * The factory that Modifier.clickAlpha hands to composed: each element gets its own
 * ClickAlphaModifier, so the press state is not shared between uses.
 */
fun clickAlphaFactory(alpha: Float, enabled: Boolean, onClick: () -> Unit): @Composable Modifier.() -> Modifier =
    { ClickAlphaModifier(alpha, enabled, onClick).invoke(this) }

/** A clickable whose press feedback is clickAlpha's dimming. */
fun Modifier.pressClickable(onClick: () -> Unit): Modifier = clickAlpha(onClick = onClick)
