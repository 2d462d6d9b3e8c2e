/*
 * Immutable record pairing a named integer value with fill and border colours.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.ui.graphics.Color

data class SugarMessage(val name: String, val value: Int, val color : Color, val borderColor : Color)
