/*
 * Draws one age in the age picker as a Text whose style depends on how far that age is from the
 * age held in the shared MutableIntState. The selected age is bold, 24sp, in the highlight colour,
 * with a fixed 34dp height. Its direct neighbours are 20sp and all other ages are 14sp, all at the
 * same 297dp width. Because intValue is read during composition, changing the state recomposes
 * each row.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors

// Hàm lambda để hiển thị số tuổi
class ChooseAgeContentItemText(private val selectAge: MutableIntState) {
    @Composable
    operator fun invoke(actual: Int) {
        when {
            actual == selectAge.intValue -> Text(
                text = actual.toString(),
                modifier = Modifier
                    .width(297.dp)
                    .height(34.dp),
                color = ThemeColors.highlightText,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // With 30 selected, 29 and 31 take this branch while 28 and 32 fall through to the
            // 14sp style.
            actual == selectAge.intValue - 1 || actual == selectAge.intValue + 1 -> Text(
                text = actual.toString(),
                modifier = Modifier.width(297.dp),
                color = ThemeColors.secondaryText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            else -> Text(
                text = actual.toString(),
                modifier = Modifier.width(297.dp),
                color = ThemeColors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}
