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

    /** Display face for measured numbers (BMI values). */
    val numberFontFamily = FontFamily(Font(R.font.neonn))

    /** Inter, for the typed heart rate. */
    val mInter = FontFamily(Font(R.font.inter_medium, FontWeight.Medium))
}

/** Be Vietnam Pro, for the blood pressure averages. */
val BeVietnamProFont = FontFamily(Font(R.font.be_vietnam_pro_regular))
