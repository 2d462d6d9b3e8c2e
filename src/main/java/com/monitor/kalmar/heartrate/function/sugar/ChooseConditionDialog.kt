/*
 * Shows a bottom sheet over a dimmed full-screen backdrop, where the user picks one ConditionState
 * from a wheel. A tap on the backdrop calls clickDialog, while the sheet sets its own click
 * handler over its area. The wheel starts on defaultUnit, and each new choice is stored in
 * remembered state, which also decides which row is drawn bold. The button passes the stored
 * choice to onSelect. Nothing here hides the dialog, so the caller handles what follows either
 * callback.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.WheelPicker
import com.monitor.kalmar.heartrate.widget.commonButton

@Composable
fun ChooseConditionDialog(
    defaultUnit: ConditionState,
    onSelect: (ConditionState) -> Unit,
    clickDialog:()->Unit
) {
    // Full-screen container
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .clickAlpha{
                // Runs only for taps outside the sheet. The caller decides whether such a tap
                // closes the dialog.
                clickDialog()
            }
    ) {

        // Bottom sheet content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(28.dp, 28.dp, 0.dp, 0.dp)
                )
                // Swallows clicks so they do not reach the dismissing container
                .clickAlpha{

                }
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(id = R.string.unit),
                modifier = Modifier.padding(top = 22.dp),
                color = ThemeColors.textPrimary,
                fontSize = 25.sp
            )


            // Keeps the current choice across recompositions. Because remember has no key, a
            // different defaultUnit passed later does not reset it.
            val selectWeight = remember { mutableStateOf(defaultUnit)}

            // Copies every ConditionState constant in declaration order, so the wheel offers all
            // of them.
            val list: List<ConditionState> = ArrayList<ConditionState>().apply {
                for (condition in ConditionState.values()){
                    add(condition)
                }
            }

            // defaultUnit is always one of these constants, so indexOf finds it and never returns
            // -1. For example, the third declared constant gives index 2.
            val index = list.indexOf(defaultUnit)

            Box(modifier = Modifier
                .height(140.dp)
                .fillMaxWidth(),
                contentAlignment = Alignment.Center)
            {
                // The first lambda gets each newly selected item and writes it to selectWeight.
                // That redraws the rows and sets the value the button later reports.
                WheelPicker(
                    list,
                    index,
                    3,
                    Modifier
                        .height(140.dp)
                        .width(297.dp)
                        .background(ThemeColors.panelBackground)
                        .align(Alignment.Center),
                    { _, item ->
                        selectWeight.value = item
                    }
                ) {
                    // Compares each row with the stored choice, so only the selected row is drawn
                    // larger, bold and in the primary colour.
                    if (it == selectWeight.value) {
                        Text(
                            text = stringResource(it.nameResId),
                            modifier = Modifier
                                .width(297.dp)
                                .height(34.dp),
                            color = ThemeColors.textPrimary,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        Text(
                            text = stringResource(it.nameResId),
                            modifier = Modifier
                                .width(297.dp)
                                .height(34.dp),
                            color = ThemeColors.textSecondary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Drawn after the wheel in the same centred Box, this 34 dp tinted band sits on
                // top of the wheel's middle. It has the same height as a 34 dp row.
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(34.dp)
                        .padding(horizontal = 30.dp)
                        .background(
                            Color(0x14747480),
                            shape = RoundedCornerShape(8.dp)
                        )
                )
            }

            commonButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                R.string.sure
            ){
                // Reports whatever selectWeight holds at press time. If the wheel was never moved,
                // that is defaultUnit.
                onSelect(selectWeight.value)
            }
        }
    }
}
