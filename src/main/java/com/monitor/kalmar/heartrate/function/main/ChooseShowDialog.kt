/*
 * Bottom-sheet pickers for age and for the weight, blood sugar and height units. Each public
 * dialog function passes its `show` flag and `clickDialog` callback to `AnimateDialogDialog` and
 * places a content composable inside it. That content is a full-screen `Box` whose tap calls
 * `clickDialog`, with a white panel aligned to the bottom that holds a title, a wheel picker, a
 * highlight band and a button. The current choice lives in local Compose state (an int state or an
 * `FWheelPickerState`). It reaches the caller only through `onSelect` when the button is pressed;
 * the button never calls `clickDialog`, so closing after a choice is left to the caller.
 */
package com.monitor.kalmar.heartrate.function.main

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.AnimateDialogDialog
import com.monitor.kalmar.heartrate.function.sugar.SugarUnit
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.WheelPicker
import com.monitor.kalmar.heartrate.widget.commonButton
import com.monitor.kalmar.heartrate.widget.wheel_picker.FVerticalWheelPicker
import com.monitor.kalmar.heartrate.widget.wheel_picker.rememberFWheelPickerState
import analytics.EventTracker
import java.util.ArrayList
import java.util.LinkedList

/**
 * Age picker dialog. `currentAge` defaults to 33 and the button label defaults to
 * `R.string.text_confirm`; both are passed unchanged to `ChooseAgeContent`.
 */
@Composable
fun ChooseAgeDialog(
    show: Boolean,
    currentAge: Int = 33,
    onSelect: (Int) -> Unit,
    clickDialog: () -> Unit,
    @StringRes buttonRes: Int = R.string.text_confirm
) {
    // The same `clickDialog` goes to the wrapper and to the content, so a tap outside the panel
    // and the wrapper share one dismissal handler.
    AnimateDialogDialog(show, clickDialog) {
        ChooseAgeContent(currentAge, onSelect, clickDialog, buttonRes)
    }
}

/**
 * Blood sugar unit dialog. Its content goes through `ChooseSugarUnit`, so each time it is shown it
 * also records an analytics event, unlike the weight and height dialogs.
 */
@Composable
fun ChooseSugarUnitDialog(
    show: Boolean,
    defaultUnit: SugarUnit,
    onSelect: (SugarUnit) -> Unit,
    clickDialog: () -> Unit
) {
    AnimateDialogDialog(show, clickDialog) {
        ChooseSugarUnit(defaultUnit, onSelect, clickDialog)
    }
}

/**
 * Weight unit dialog. The unit is a plain string, and the content recognises only "lb" and "kg".
 */
@Composable
fun ChooseWeightUnitDialog(
    show: Boolean,
    defaultUnit: String,
    onSelect: (String) -> Unit,
    clickDialog: () -> Unit
) {
    AnimateDialogDialog(show, clickDialog) {
        chooseWeightUnit(defaultUnit, onSelect, clickDialog)
    }
}

/**
 * Public blood sugar unit content: it logs a show event, then draws the picker through the private
 * `chooseBloodSugarUnitContent`.
 */
@Composable
fun ChooseSugarUnit(
    defaultUnit: SugarUnit,
    onSelect: (SugarUnit) -> Unit,
    clickDialog: () -> Unit
) {
    // This call runs in a LaunchedEffect. It runs once each time this content enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        EventTracker.track(null, "event_blood_sugar_unit_choose_dialog_show")
    }
    chooseBloodSugarUnitContent(defaultUnit = defaultUnit, onSelect = onSelect, clickDialog = clickDialog)
}

/**
 * Age picker content. The age is held in a remembered int state that the wheel updates and the
 * button reads.
 */
@Composable
private fun ChooseAgeContent(
    currentAge: Int = 33,
    onSelect: (Int) -> Unit,
    clickDialog: () -> Unit,
    @StringRes buttonRes: Int = R.string.text_confirm
) {
    // The full-screen `Box` turns any tap outside the panel into a `clickDialog` call.
    Box(Modifier.fillMaxSize().clickAlpha { clickDialog.invoke() }) {
        // The panel has rounded top corners only and is pinned to the bottom of the screen. Its
        // empty `clickAlpha` gives it its own no-op click handler, separate from the outer Box's
        // dismiss handler.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clickAlpha { }
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // `remember` has no key, so `currentAge` is read only on first composition. A
            // different `currentAge` passed later, while this content stays composed, does not
            // reset the wheel.
            val state = remember {
                mutableIntStateOf(currentAge)
            }
            // This inner column also gets an empty click handler, matching the panel around it.
            Column(modifier = Modifier.clickAlpha { }, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.text_age),
                    color = ThemeColors.textPrimary,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(top = 22.dp, bottom = 12.dp)
                )
                // The list is rebuilt on every recomposition. It holds 119 ages, from 2 to 120
                // inclusive, in ascending order.
                val items = LinkedList<Int>()
                for (i in 2..120) {
                    items.add(i)
                }
                // For an age in range, the index is the age minus 2; for example, age 33 gives
                // index 31. An age outside 2..120 gives -1, which is passed to `WheelPicker`
                // unchanged.
                val index = items.indexOf(state.intValue)
                Box(
                    modifier = Modifier
                        .height(170.dp)
                        .fillMaxWidth(), contentAlignment = Alignment.Center
                ) {
                    // The wheel writes each chosen age straight into `state`. The content lambda
                    // reads `state` too, so the row matching the current age is drawn bold at 24sp
                    // and the rest in the secondary colour at 20sp.
                    WheelPicker(
                        items,
                        index,
                        5,
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(297.dp)
                            .background(ThemeColors.pickerBackground)
                            .align(Alignment.Center),
                        onSelect = { _, item -> state.intValue = item },
                        content = { item ->
                            if (state.intValue == item) {
                                Text(
                                    text = item.toString(),
                                    color = ThemeColors.textPrimary,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                Text(
                                    text = item.toString(),
                                    color = ThemeColors.textSecondary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    )
                    // This is the last child of the Box and is centred, so it draws a 34dp rounded
                    // band over the middle of the wheel as the selection marker. Its horizontal
                    // padding insets the band by 28dp on each side.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(34.dp)
                            .padding(horizontal = 28.dp)
                            .background(Color(0x14747480), RoundedCornerShape(8.dp))
                    )
                }
            }
            // Only this button sends the age out. It reports the last value the wheel wrote, or
            // `currentAge` if the wheel was never moved.
            commonButton(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textRes = buttonRes,
                onClick = { onSelect(state.intValue) }
            )
        }
    }
}

/**
 * Weight unit content. The wheel has two rows, "lb" at index 0 and "kg" at index 1, and the chosen
 * string is returned as it stands.
 */
@Composable
private fun chooseWeightUnit(
    defaultUnit: String,
    onSelect: (String) -> Unit,
    clickDialog: () -> Unit
) {
    // A tap outside the panel dismisses through `clickDialog`, the same as in the age picker.
    Box(Modifier.fillMaxSize().clickAlpha { clickDialog.invoke() }) {
        // Unlike the age panel, this panel has a fixed height of 270dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clickAlpha { }
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.weight),
                color = ThemeColors.textPrimary,
                fontSize = 25.sp,
                modifier = Modifier.padding(top = 22.dp)
            )
            val items = ArrayList<String>()
            items.add("lb")
            items.add("kg")
            // Only the exact string "kg" starts the wheel on row 1. "lb", an empty string or any
            // other value starts it on row 0 ("lb").
            val state = rememberFWheelPickerState(if (defaultUnit == "kg") 1 else 0)
            Box(
                modifier = Modifier
                    .height(120.dp)
                    .width(297.dp), contentAlignment = Alignment.Center
            ) {
                // The 120dp box and 40dp rows give room for three rows. Only two items exist, so
                // the wheel shows at most "lb" and "kg".
                FVerticalWheelPicker(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(297.dp)
                        .background(ThemeColors.pickerBackground)
                        .align(Alignment.Center),
                    count = items.size,
                    state = state,
                    itemHeight = 40.dp,
                    focus = {}
                ) {
                    // `it` is the row index given by the picker and is used directly as an index
                    // into `items`.
                    val item = items[it]
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The highlight follows `state.selected`, while the save button reads
                        // `state.currentIndex`; the two are separate properties of the picker
                        // state.
                        if (state.selected.intValue == it) {
                            Text(
                                text = item,
                                color = ThemeColors.textPrimary,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = item,
                                color = ThemeColors.textSecondary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // This band has the same 297dp width as the wheel and is drawn over its centre as
                // the selection marker.
                Spacer(
                    Modifier
                        .width(297.dp)
                        .height(34.dp)
                        .background(Color(0x14747480), RoundedCornerShape(8.dp))
                )
            }
            // On save, the wheel's current index is mapped back to "lb" or "kg" through the same
            // list that labels the rows.
            commonButton(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textRes = R.string.save,
                onClick = { onSelect(items[state.currentIndex]) }
            )
        }
    }
}

/**
 * Blood sugar unit content. The wheel lists `SugarUnit.MG` then `SugarUnit.MMOL` and returns the
 * chosen enum value.
 */
@Composable
private fun chooseBloodSugarUnitContent(
    defaultUnit: SugarUnit,
    onSelect: (SugarUnit) -> Unit,
    clickDialog: () -> Unit
) {
    Box(Modifier.fillMaxSize().clickAlpha { clickDialog() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clickAlpha {  }
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.blood_sugar_unit),
                color = ThemeColors.textPrimary,
                fontSize = 25.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(top = 22.dp)
            )
            val items = ArrayList<SugarUnit>()
            items.add(SugarUnit.MG)
            items.add(SugarUnit.MMOL)
            // The starting row is the enum's ordinal, which assumes `items` is in the same order
            // as the enum declaration. For example, MMOL must have ordinal 1 to open on the MMOL
            // row; reordering either one breaks that match.
            val state = rememberFWheelPickerState(defaultUnit.ordinal)
            Box(
                modifier = Modifier
                    .height(120.dp)
                    .width(297.dp), contentAlignment = Alignment.Center
            ) {
                FVerticalWheelPicker(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(297.dp)
                        .background(ThemeColors.pickerBackground)
                        .align(Alignment.Center),
                    count = items.size,
                    state = state,
                    itemHeight = 40.dp,
                    focus = {}
                ) {
                    // The row index picks the enum value, and its label comes from its string
                    // resource rather than a literal.
                    val item = items[it]
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Selected and unselected rows differ only in colour, size and weight;
                        // both use the same `nameResId` label.
                        if (state.selected.intValue == it) {
                            Text(
                                text = stringResource(item.nameResId),
                                color = ThemeColors.textPrimary,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = stringResource(item.nameResId),
                                color = ThemeColors.textSecondary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // The selection band is drawn over the wheel, the same as in the weight picker.
                Spacer(
                    Modifier
                        .width(297.dp)
                        .height(34.dp)
                        .background(Color(0x14747480), RoundedCornerShape(8.dp))
                )
            }
            // On save, the current index is mapped back to a `SugarUnit` through `items`, so the
            // reported unit is always one of the two listed.
            commonButton(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textRes = R.string.save,
                onClick = { onSelect(items[state.currentIndex]) }
            )
        }
    }
}

/**
 * Height unit content. Unlike the other unit contents, it is public, so it can be placed inside a
 * container other than `chooseHeightUnitDialog`.
 */
@Composable
fun chooseHeightUnit(
    defaultUnit: String,
    onSelect: (String) -> Unit,
    clickDialog: () -> Unit
) {
    Box(Modifier.fillMaxSize().clickAlpha { clickDialog() }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .background(
                    Color.White,
                    shape = RoundedCornerShape(
                        topStart = 28.dp,
                        topEnd = 28.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .clickAlpha { }
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.height),
                color = ThemeColors.textPrimary,
                fontSize = 25.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(top = 22.dp)
            )
            val state = remember {
                mutableStateOf(defaultUnit)
            }
            val items = ArrayList<String>()
            items.add("ft·in")
            items.add("cm")
            // The starting row comes from an exact string match. "ft·in", with its middle dot,
            // gives 0, "cm" gives 1, and any other string gives -1, which is passed to the picker
            // state unchanged.
            val pickerState = rememberFWheelPickerState(items.indexOf(defaultUnit))
            Box(
                modifier = Modifier
                    .height(120.dp)
                    .width(297.dp), contentAlignment = Alignment.Center
            ) {
                FVerticalWheelPicker(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(297.dp)
                        .background(ThemeColors.pickerBackground)
                        .align(Alignment.Center),
                    count = items.size,
                    state = pickerState,
                    itemHeight = 40.dp,
                    focus = {}
                ) {
                    // Row labels are the raw strings from `items`, not string resources.
                    val item = items[it]
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The highlight follows `pickerState.selected`, while the save button
                        // reads `pickerState.currentIndex`.
                        if (pickerState.selected.intValue == it) {
                            Text(
                                text = item,
                                color = ThemeColors.textPrimary,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = item,
                                color = ThemeColors.textSecondary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                Spacer(
                    Modifier
                        .width(297.dp)
                        .height(34.dp)
                        .background(Color(0x14747480), RoundedCornerShape(8.dp))
                )
            }
            // On save, the current index is mapped back to "ft·in" or "cm" through `items`, so the
            // caller gets one of those two exact strings.
            commonButton(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textRes = R.string.save,
                onClick = { onSelect(items[pickerState.currentIndex]) }
            )
        }
    }
}

/**
 * Height unit dialog. It wraps `chooseHeightUnit` the same way the other dialogs wrap their
 * content, sharing one `clickDialog` for dismissal.
 */
@Composable
fun chooseHeightUnitDialog(
    show: Boolean,
    defaultUnit: String,
    onSelect: (String) -> Unit,
    clickDialog: () -> Unit
) {
    AnimateDialogDialog(show, clickDialog) {
        chooseHeightUnit(defaultUnit, onSelect, clickDialog)
    }
}
