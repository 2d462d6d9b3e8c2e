/*
 * Pairs a pressure state with its highlight colour and two string resources. The getters return
 * the same values under the names the edit screen reads.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

data class StandardMessage(val state: PressureState, val selectedColor: Color, @StringRes val minValueDesId :Int, @StringRes val maxValueDesId: Int) {
    // The names the edit screen reads.
    val highlightColor: Color get() = selectedColor
    val lowerRangeResId: Int get() = minValueDesId
    val upperRangeResId: Int get() = maxValueDesId
}
