/*
 * Bundles a title, a description and a line colour as one value.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.ui.graphics.Color

data class StandardMessage(
    val title: String,
    val lineColor: Color,
    val description: String
)
