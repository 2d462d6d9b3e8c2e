package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication : Indication {
    object NoIndicationInstance : IndicationInstance {
        /**
         * Draws only the content with nothing over it, so pressed, focused or hovered states give
         * no visual feedback.
         */
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // The interaction source is ignored; every caller shares this one stateless instance.
        return NoIndicationInstance
    }
}
