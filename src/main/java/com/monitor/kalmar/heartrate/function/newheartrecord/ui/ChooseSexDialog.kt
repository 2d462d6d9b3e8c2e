/*
 * Shows a bottom-sheet gender picker inside animateDialog. ChooseSexDialog only wraps
 * ChooseSexContent, passing every argument through unchanged. The content resets the top-level
 * selectedSex state to defaultSex, lets each row write to that state, and gives its current value
 * to onSelect when the button is pressed. Tapping the dimmed area outside the panel calls onCLose.
 * Because selectedSex is declared at top level, every picker shares one selection.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.commonButton

/**
 * A single state held outside any composable, so it outlives recomposition and is shared by every
 * picker; the reset in ChooseSexContent stops a pick made in one opening from showing up in the
 * next.
 */
val selectedSex = mutableStateOf(SEX.MALE)

//挑选性别
@Composable
fun ChooseSexDialog(
    show: Boolean,
    onCLose: () -> Unit,
    onSelect: (SEX) -> Unit,
    defaultSex: SEX = SEX.MALE,
    @StringRes buttonRes: Int = R.string.Save
) {
    animateDialog(show = show, onCLose = onCLose) {
        ChooseSexContent(
            show = show,
            onCLose = onCLose,
            onSelect = onSelect,
            defaultSex = defaultSex,
            buttonRes = buttonRes
        )
    }
}

//弹窗内容
@Composable
fun ChooseSexContent(
    show: Boolean,
    onCLose: () -> Unit,
    onSelect: (SEX) -> Unit,
    defaultSex: SEX = SEX.MALE,
    @StringRes buttonRes: Int = R.string.Save
) {
    // Runs on first composition and again each time show changes, for example from false to true
    // on reopening, so the selection starts from defaultSex rather than from an earlier choice
    // that was never saved.
    LaunchedEffect(key1 = show) {
        selectedSex.value = defaultSex
    }
    // Full-screen mask; tapping outside the panel closes the dialog
    Box(modifier = Modifier
        .fillMaxSize()
        .clickAlpha {
            onCLose()
        }) {
        // The empty tap detector takes taps that land on the panel itself, so they are not handled
        // as taps on the mask and do not close the dialog.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .pointerInput(Unit) { detectTapGestures(onTap = {}) }
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    fontSize = 25.sp,
                    color = ThemeColors.titleColor,
                    fontWeight = FontWeight.Medium,
                    text = stringResource(id = R.string.choose_gender),
                    modifier = Modifier.padding(top = 22.dp, bottom = 28.dp)
                )

                //选择性别列表
                SEX.values().forEach { item ->
                    SelectItem(
                        modifier = Modifier.clickAlpha {
                            // Choosing a row only changes the shared state, which recomposes the
                            // rows with the new highlight; nothing reaches the caller until the
                            // button is pressed.
                            selectedSex.value = item
                        }, name = item.sexNameRes, select = selectedSex.value == item,
                        defColor = ThemeColors.itemBackgroundColor, selectedColor = ThemeColors.itemSelectedColor
                    )
                }
            }
            // Reports the current selection without calling onCLose, so closing after a save is
            // left to the caller's onSelect.
            commonButton(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textRes = buttonRes,
                onClick = {
                    onSelect(selectedSex.value)
                })
        }
    }
}
