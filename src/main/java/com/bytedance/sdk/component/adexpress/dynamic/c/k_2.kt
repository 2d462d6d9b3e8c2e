package com.bytedance.sdk.component.adexpress.dynamic.c

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.monitor.kalmar.heartrate.function.bmi.roundedBackground

/** The app's rounded background (bmi.roundedBackground), as the shrinker left it here. */
object k_2 {
    @JvmStatic
    fun a(radius: Int, modifier: Modifier, color: Color): Modifier = modifier.roundedBackground(radius.dp, color)
}
