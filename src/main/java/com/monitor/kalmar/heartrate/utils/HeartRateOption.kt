package com.monitor.kalmar.heartrate.utils

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

/**
 * One heart-rate zone row: its colour bar ([circleColor]), the highlight behind the row when it is
 * the selected one ([textColor]), the zone name and its bpm range text. [selected] marks the zone
 * the current bpm falls in.
 */
class HeartRateOption(
    var selected: Boolean,
    val circleColor: Color,
    val textColor: Color,
    @StringRes val title: Int,
    val subTitle: String,
) {
    val isSelected: Boolean get() = selected
    val color: Color get() = circleColor
    val color_default: Color get() = circleColor
    val highlightColor: Color get() = textColor
    @get:StringRes
    val titleRes: Int get() = title
    val valueText: String get() = subTitle
}
