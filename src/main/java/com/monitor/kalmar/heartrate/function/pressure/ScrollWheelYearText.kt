/*
 * Draws one entry of a year scroll wheel, showing the index itself as the year text, centred in a
 * full-size column. Because selectYear.value is read during composition, changing the selected
 * year recomposes the entries, so the highlight moves to the new year.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

internal class ScrollWheelYearText(private val selectYear : MutableState<Int>) : @Composable (Int) -> Unit{

    @Composable
    override fun invoke(index: Int) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An entry is highlighted only when its index equals the stored year; for example,
            // index 7 with selectYear 7 gets the bold 32sp black style.
            if (index == selectYear.value) {
                Text(
                    text = index.toString(),
                    color = Color.Black, // 选中项字体颜色
                    fontSize = 32.sp, // 选中项字体大小
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            } else {
                // Every other year uses the theme's subtle colour at 24sp and normal weight, so
                // the selected one stands out by size, weight and colour.
                Text(
                    text = index.toString(),
                    color = ThemeColors.subtleTextColor,
                    fontSize = 24.sp, // 未选中项字体大小
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
