/*
 * Provides a click modifier with no visual press feedback. NoIndication hands every caller one
 * shared instance whose drawing only paints the wrapped content, and noRippleClickable pairs it
 * with NoOpInteractionSource when calling clickable.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.monitor.kalmar.heartrate.widget.NoOpInteractionSource

object NoIndication : Indication {
    object NoIndicationInstance : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            // Without this call the clicked element's own content would not be drawn at all, since
            // the indication wraps that drawing.
            drawContent()
        }
    }

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // The interactionSource is ignored and the same singleton is returned each time, so
        // nothing is remembered per clickable.
        return NoIndicationInstance
    }
}

/** A clickable with no press feedback at all: no ripple and no interactions recorded. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = NoOpInteractionSource(), indication = NoIndication, onClick = onClick)
