/*
 * Draws one entry of the weight-unit wheel picker as centred text, picking the string for that row
 * by index from arrayList. The row whose index equals the picker's current index is bold, 24sp, in
 * the highlight colour, and every other row is 20sp in the secondary colour. Reading
 * currentIndexState during composition makes rows restyle whenever the picker's current index
 * changes.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.widget.wheel_picker.FWheelPickerContentScope
import com.monitor.kalmar.heartrate.widget.wheel_picker.FWheelPickerState

// Hàm lambda để hiển thị mục trong wheel picker
class ChooseWeightUnitWheelItem(val arrayList: List<String>, private val state: FWheelPickerState) {
    @Composable
    operator fun invoke(scope: FWheelPickerContentScope, actual: Int) {
        // actual must be a valid index into arrayList, or this lookup throws.
        val item = arrayList[actual]
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Compares with the observable currentIndexState so that the highlight follows the
            // picker's state.
            if (state.currentIndexState.intValue == actual) {
                Text(
                    text = item,
                    color = ThemeColors.highlightText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            } else {
                Text(
                    text = item,
                    color = ThemeColors.secondaryText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
