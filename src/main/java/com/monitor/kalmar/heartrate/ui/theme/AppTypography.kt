/*
 * Defines the Material 3 typography that the theme passes to MaterialTheme, overriding only
 * bodyLarge (default font, 16sp with a 24sp line height), so the other styles keep the Material
 * defaults.
 */
package com.monitor.kalmar.heartrate.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    val typography = Typography(
        bodyLarge = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.5.sp,
            lineHeight = 24.sp
        )
    )
}
