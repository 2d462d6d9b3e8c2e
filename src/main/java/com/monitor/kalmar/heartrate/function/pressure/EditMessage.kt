/*
 * Data holder for one edit entry: title, subtitle, two colors and an Int range; two getters
 * re-expose bgColor and subTitle.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.ui.graphics.Color

data class EditMessage(
    val title: String, val subTitle: String, val bgColor: Color, val minValue: Int,
    val maxValue: Int, val borderColor: Color
) {
    // The names the edit screen reads.
    val backgroundColor: Color get() = bgColor
    val subtitle: String get() = subTitle
}
