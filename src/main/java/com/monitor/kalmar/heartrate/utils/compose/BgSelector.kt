/*
 * Pairs two background styles, each a color and a shape, named press and cancel.
 */
package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class BgSelector(
    val press: ModifierBg,
    val cancel: ModifierBg
) {
    data class ModifierBg(
        val color: Color, val shape: Shape
    )
}
