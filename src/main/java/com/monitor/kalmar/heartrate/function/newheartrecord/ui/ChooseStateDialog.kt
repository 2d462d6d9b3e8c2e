/*
 * Shows a bottom sheet where the user picks one UserStatus and confirms it with a button.
 * ChooseStateDialog hands the sheet to animateDialog, and ChooseStateContent lays out two
 * two-column grids of SelectItem rows: statuses with isRestingState in the first, all others in
 * the second. The pick lives in the file-level selectedStatus, which every item reads and writes.
 * That value is reset to defaultSelect whenever show changes, and the button sends the current
 * pick to onSave.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.commonButton

/**
 * File-level state, so one value is shared by every composition of this dialog in the process and
 * outlives a closed dialog. It is null until the first LaunchedEffect in ChooseStateContent
 * assigns defaultSelect; until then no item is drawn selected and the button does nothing.
 */
private val selectedStatus = mutableStateOf<UserStatus?>(null)

/**
 * Passes show and onClose to animateDialog and again to the content. Inside the content, show
 * serves only as the key that resets the selection. buttonRes sets the label of the confirm
 * button.
 */
@Composable
fun ChooseStateDialog(
    show: Boolean,
    onClose: () -> Unit,
    onSave: (UserStatus) -> Unit,
    defaultSelect: UserStatus,
    @StringRes buttonRes: Int = R.string.common_save
) {
    animateDialog(show = show, onCLose = onClose) {
        ChooseStateContent(show, onClose, onSave, defaultSelect, buttonRes)
    }
}

/**
 * Draws one selectable row. The select flag switches four things together: fill, border colour,
 * text colour and the select/unselect icon.
 */
@Composable
fun SelectItem(
    modifier: Modifier,
    @StringRes name: Int,
    select: Boolean,
    @ColorRes defColor: Color,
    @ColorRes selectedColor: Color,
    @ColorRes borderColor: Color = ThemeColors.itemBorderColor
) {
    // When selected, the border below also takes selectedColor, so the border merges with the
    // fill. When unselected, borderColor outlines the default fill.
    val bgColor = if (select) selectedColor else defColor
    // The caller's modifier is applied first, so the horizontal padding the grids pass in sits
    // outside this row's background and border.
    Row(
        modifier = modifier
            .padding(bottom = 10.dp)
            .height(38.dp)
            .fillMaxWidth()
            .background(color = bgColor, shape = RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = if (select) selectedColor else borderColor,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the icon doesn't use, which keeps the icon
        // pinned to the right edge.
        Text(
            text = stringResource(id = name),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = if (select) ThemeColors.selectedTextColor else ThemeColors.primaryTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        CustomImage(
            resId = if (select) R.drawable.icon_select else R.drawable.icon_unselect,
            modifier = Modifier
                .padding(end = 9.dp)
                .size(20.dp),
            contentScale = ContentScale.FillBounds,
            contentDescription = "select"
        )
    }
}

/**
 * Builds the sheet from top to bottom: a title, a resting header and grid, a second header and
 * grid, then the confirm button. All of it reads and writes selectedStatus.
 */
@Composable
private fun ChooseStateContent(
    show: Boolean,
    onClose: () -> Unit,
    onSave: (UserStatus) -> Unit,
    defaultSelect: UserStatus,
    buttonRes: Int = R.string.common_save
) {
    // Keyed on show, so this runs on first composition and on every change of show. Reopening the
    // sheet therefore discards an unsaved pick and restores defaultSelect. A new defaultSelect
    // with an unchanged show does not reset the pick.
    LaunchedEffect(key1 = show) {
        selectedStatus.value = defaultSelect
    }
    // The full-screen box acts as a scrim, and a tap anywhere outside the sheet calls onClose.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickAlpha(onClick = onClose)
    ) {
        // The empty tap detector consumes taps on the sheet itself, so they never reach the outer
        // box's onClose. Without it, tapping blank space inside the sheet would close the dialog.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .pointerInput(Unit) { detectTapGestures(onTap = {}) }
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.added_q10),
                modifier = Modifier.padding(top = 22.dp),
                color = ThemeColors.primaryTextColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Medium
            )

            // Section header: two 35dp lines fade from white into the divider colour on each side
            // of the label, mirrored so both fade outward.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    modifier = Modifier
                        .width(35.dp)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.White, ThemeColors.dividerColor
                                )
                            )
                        )
                )
                Text(
                    text = stringResource(id = R.string.good),
                    modifier = Modifier
                        .padding(start = 9.5.dp, end = 9.5.dp),
                    color = ThemeColors.primaryTextColor,
                    fontSize = 16.sp
                )
                Spacer(
                    modifier = Modifier
                        .width(35.dp)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    ThemeColors.dividerColor, Color.White
                                )
                            )
                        )
                )
            }
            // contentPadding of 24dp on every side also sets the gap between this grid and the
            // header below it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(all = 24.dp)
            ) {
                // filter keeps the enum's declaration order, so items fill the grid row by row in
                // that order.
                val itemList = UserStatus.values().asList().filter { it.isRestingState }
                // With two fixed columns, even indices land in the left column and odd indices in
                // the right. Each gets 12dp on its inner side, giving a 24dp gap between columns.
                // For example, index 2 is on the left with end padding 12dp, and index 3 is on the
                // right with start padding 12dp.
                itemsIndexed(itemList) { index, current ->
                    SelectItem(
                        modifier = Modifier
                            .padding(
                                start = if (index % 2 == 0) 0.dp else 12.dp,
                                end = if (index % 2 == 0) 12.dp else 0.dp
                            )
                            .clickAlpha(onClick = {
                                selectedStatus.value = current
                            }),
                        name = current.stateNameRes,
                        select = selectedStatus.value == current,
                        defColor = ThemeColors.restingItemColor,
                        selectedColor = ThemeColors.restingSelectedColor
                    )
                }
            }

            // The same fading header as above, centred across the full width. Its label can wrap,
            // so its width is capped.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(
                    modifier = Modifier
                        .width(35.dp)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color.White, ThemeColors.dividerColor
                                )
                            )
                        )
                )
                // Reads the display size in pixels from the window service on every recomposition
                // of this row.
                val size = Point()
                val wm = App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getSize(size)
                // The maximum label width is 63% of the screen width, converted from pixels to dp.
                // For example, 1080 px at density 3.0 gives 1080 × 0.63 / 3 = 226.8dp. This leaves
                // room for the two 35dp lines, and longer text wraps to at most two lines before
                // ending in an ellipsis.
                Text(
                    text = stringResource(
                        id = R.string.bad_am_text
                    ),
                    modifier = Modifier
                        .sizeIn(
                            maxWidth = ((size.x * 0.63F) / App.instance.resources.displayMetrics.density).dp
                        )
                        .padding(horizontal = 9.5.dp),
                    color = ThemeColors.primaryTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(
                    modifier = Modifier
                        .width(35.dp)
                        .height(1.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    ThemeColors.dividerColor, Color.White,
                                )
                            )
                        )
                )
            }

            // Holds the statuses that are not resting. It uses the same alternating padding as the
            // first grid but active colours, plus an explicit border colour instead of the
            // default.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(all = 24.dp)
            ) {
                val itemList = UserStatus.values().asList().filter { !it.isRestingState }
                itemsIndexed(itemList) { index, current ->

                    SelectItem(
                        modifier = Modifier
                            .padding(
                                start = if (index % 2 == 0) 0.dp else 12.dp,
                                end = if (index % 2 == 0) 12.dp else 0.dp
                            )
                            .clickAlpha(onClick = {
                                selectedStatus.value = current
                            }),
                        name = current.stateNameRes,
                        select = selectedStatus.value == current,
                        defColor = ThemeColors.activeItemColor,
                        selectedColor = ThemeColors.activeSelectedColor,
                        borderColor = ThemeColors.activeBorderColor
                    )
                }
            }

            // Calls onSave only when a selection exists and does not call onClose. Hiding the
            // sheet after saving is up to the caller, through show.
            commonButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .padding(bottom = 4.dp),
                textRes = buttonRes,
                onClick = { selectedStatus.value?.let { onSave(it) } })
        }
    }
}
