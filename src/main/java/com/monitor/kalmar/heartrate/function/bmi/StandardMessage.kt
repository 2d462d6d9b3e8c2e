/*
 * One row of the BMI category table: its name, range text, two colours and index.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.ui.graphics.Color

data class StandardMessage(
    val title: String,
    val lineColor: Color,
    val selectedColor: Color,
    val description: String,
    val position: Int
)
