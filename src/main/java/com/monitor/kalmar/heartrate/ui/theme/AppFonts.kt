package com.monitor.kalmar.heartrate.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.monitor.kalmar.heartrate.R

object AppFonts {
    /**
     * Only the bold face is declared, so text in this family resolves to that one file whatever
     * weight it asks for.
     */
    val fontFamily = FontFamily(
        Font(
            R.font.zsfb,
            FontWeight.Bold
        ),
    )
}
