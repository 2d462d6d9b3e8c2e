package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.ui.graphics.Color

/**
 * Plain value holder; equality and hashing cover all four fields.
 */
data class Message(
    val name: String, val value: Int, val color: Color, val borderColor: Color,
)

/** The name the overview's stat cards use for it. */
typealias Message2 = Message
