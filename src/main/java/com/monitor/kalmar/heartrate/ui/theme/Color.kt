package com.monitor.kalmar.heartrate.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app palette. Pages fade from a saturated blue at the top into a pale blue page colour; cards
 * are white with near-black text; the brand blue marks accents, selections and buttons.
 */
val background = Color(0xFFECF3FF)
val LightColor = Color.White
val TextColor = Color(0xCC000000)
val accentColor = Color(0xFF1260EE)
val descriptionColor = Color(0x99000000)
val labelColor = Color(0xFF999999)
val gridColor = Color(0xFFEEEEEE)

/** Fill of the chart's value tip, which is drawn with black text. */
val barColor = Color(0xFFE6F0FF)

val GradientStartColor = Color(0xFF3985FA)
val GradientEndColor: Color get() = background

/** Dims a guide picture so white text reads on it. */
val MaskColor = Color(0xB3000000)
val BorderColor: Color get() = accentColor
val LabelTextColor: Color get() = TextColor
val ValueTextColor: Color get() = TextColor

// Blood pressure readings: a pale card colour and a stronger border of the same hue each.
val SystolicColor = Color(0xFFFFE9FE)
val SystolicBorderColor = Color(0xFFDB5CC1)
val DiastolicColor = Color(0xFFE8F1FF)
val DiastolicBorderColor = Color(0xFF87BBF6)
val PulseColor = Color(0xFFEEFFF3)
val PulseBorderColor = Color(0xFF5CDB7E)
