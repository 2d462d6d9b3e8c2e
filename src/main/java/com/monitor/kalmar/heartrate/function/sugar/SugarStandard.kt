/*
 * Pairs a sugar state with its highlight colour and value description text.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.ui.graphics.Color

data class SugarStandard(
    val state: SugarState,
    val selectedColor: Color,
    val valueDes: String
)
