package com.monitor.kalmar.heartrate.function.bmi

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Draws backColor behind a shape with corners of the given radius. Unmangled, so Java can call it. */
@JvmName("roundedBackground")
fun Modifier.roundedBackground(radius: Dp, backColor: Color): Modifier =
    background(backColor, RoundedCornerShape(radius))
