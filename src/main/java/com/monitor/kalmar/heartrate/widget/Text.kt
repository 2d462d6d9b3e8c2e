package com.monitor.kalmar.heartrate.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/** The app's plain text label (material3 Text with the arguments the screens pass). */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
) = androidx.compose.material3.Text(
    text = text, modifier = modifier, color = color, fontSize = fontSize,
    fontWeight = fontWeight, fontFamily = fontFamily
)
