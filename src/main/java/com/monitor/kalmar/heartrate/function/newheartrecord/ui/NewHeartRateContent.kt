/*
 * Builds the Compose screen for entering or editing one heart-rate record, with every shown value
 * and every dialog's visibility held in mutable state on a NewHeartRateViewModel.
 * NewHeartRateContent stacks several layers in order: a fixed title bar, a scrolling form (tag
 * grid with the bpm field, centre data, then options or a spacer), a save button laid over the
 * bottom of the form, a banner ad, and then the dialogs on top. Tapping a tag in SelectedDataViews
 * sets one mShowChoose* flag on the view model. The matching dialog writes the chosen value back
 * and clears that flag, which recomposes the tags with the new value. BpmInput cleans and clamps
 * the typed rate whenever the keyboard hides, and both save paths only run while the rate string
 * is non-empty.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout

import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressAds
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.ChooseAgeDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.NewHeartRateViewModel
import com.monitor.kalmar.heartrate.function.sugar.DeleteSureDialog
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.UserStatus
import com.monitor.kalmar.heartrate.utils.compose.AutoSizeText
import com.monitor.kalmar.heartrate.utils.compose.CommonLoadingDialog
import com.monitor.kalmar.heartrate.utils.compose.DialogWithEditText
import com.monitor.kalmar.heartrate.utils.compose.StatusBarSpacer
import com.monitor.kalmar.heartrate.utils.compose.noDoubleClick
import com.monitor.kalmar.heartrate.utils.compose.pressClickable
import com.monitor.kalmar.heartrate.utils.compose.pxToDp
import com.monitor.kalmar.heartrate.utils.rememberImeVisibleState
import com.monitor.kalmar.heartrate.widget.CommonBtn
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.DateTimePickerDialog

import format.formatRecordDate

import java.util.Date

import tracking.EventTracker

/**
 * Hosts the whole entry screen. finishPage runs after a delete or after the finish-confirm dialog
 * is dismissed, saveCallback runs right after saveData, and onBackPress runs when the title bar's
 * back icon is tapped.
 */
@Composable
fun NewHeartRateContent(
    activity: Activity,
    viewModel: NewHeartRateViewModel,
    finishPage: () -> Unit = {},
    saveCallback: () -> Unit = {},
    onBackPress: () -> Unit = {}
) {
    // The delegated reads subscribe this composable to the view model's state objects, so toggling
    // mShowOptions or showLoading in the view model recomposes this layout.
    val showOptions by remember { viewModel.mShowOptions }
    val showLoading by remember { viewModel.showLoading }
    // Box draws its children in declaration order, so every dialog declared after the Column is
    // drawn above the form and the banner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFF3985FA),
                        Color(0xFFECF3FF),
                        Color(0xFFECF3FF)
                    )
                )
            )
    ) {
        // The weighted Box takes all height left after the banner ad, so the banner stays pinned
        // at the bottom and the form scrolls above it.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // top ui
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // The save button is a sibling of this Column inside the same Box and is aligned
                // to BottomCenter, so it is drawn over the lower edge of the scrolling form.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    StatusBarSpacer()
                    // 顶部操作栏
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    ) {
                        TitleBar(
                            viewModel = viewModel,
                            close = { onBackPress() }
                        )
                    }
                    // Only this inner Column scrolls; the status bar spacer and the title bar
                    // above it stay fixed.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        TopUi(viewModel = viewModel)
                        // isResting is false both when mInputState is null and when it is not a
                        // resting state; an empty rate string is passed on as 0, while "72" is
                        // passed as 72.
                        val isResting = viewModel.mInputState.value?.isRestingState == true
                        val age = viewModel.mInputAge.value
                        val male = viewModel.mInputSex.value.isMale
                        CenterDataUi(
                            viewModel,
                            isResting,
                            age,
                            if (viewModel.mInputHeart.value.isEmpty()) 0 else viewModel.mInputHeart.value.toInt(),
                            male,
                            activity
                        )
                        // With options hidden, a spacer a quarter of the display width tall takes
                        // the place of BottomUi. For example, a 1080 px wide display gives 270 px,
                        // which pxToDp converts to dp, so the form keeps blank space at its end.
                        if (showOptions) {
                            BottomUi(
                                viewModel.mInputState.value?.isRestingState == true,
                                viewModel.mInputAge.value,
                                if (viewModel.mInputHeart.value.isEmpty()) 0 else viewModel.mInputHeart.value.toInt(),
                                viewModel.mInputSex.value.isMale
                            )
                        } else {
                            // 占位高度为屏幕宽度的四分之一
                            val windowManager = App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            // The size is read from the application-level WindowManager, so it is
                            // the display size in pixels and does not depend on this composable's
                            // own measured width.
                            val display = windowManager.defaultDisplay
                            val point = Point()
                            display.getSize(point)
                            Spacer(
                                modifier = Modifier
                                    .height(
                                        (point.x / 4).pxToDp()
                                    )
                            )
                        }
                    }
                }

                // 保存按钮
                CommonBtn(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    ThemeColors.buttonGradientTop,
                                    ThemeColors.primary
                                )
                            )
                        ),
                    R.string.hint_save
                ) {
                    // An empty rate makes the tap do nothing at all: no save, no callback and no
                    // event. saveData runs before saveCallback, so the callback only follows a
                    // save request.
                    if (viewModel.mInputHeart.value.isNotEmpty()) {
                        viewModel.saveData()
                        saveCallback()
                        EventTracker.logEvent(null, "event_health_record_add_save", "function", "heart rate")
                    }
                }
            }
            // The banner sits outside the weighted Box, so it takes its own height below the form.
            // It adds nothing to the layout until an ad view exists.
            BannerAdView(activity = activity)

        }

        // Each dialog follows the same pattern: it is shown while its flag is true, and on save it
        // writes the picked value into the view model and then clears the flag so it closes.
        ChooseStateDialog(
            show = viewModel.mShowChooseState.value,
            onClose = {
                viewModel.mShowChooseState.value = false
            },
            onSave = {
                viewModel.mInputState.value = it
                viewModel.mShowChooseState.value = false
            },
            defaultSelect = viewModel.mInputState.value
        )
        ChooseSexDialog(
            show = viewModel.mShowChooseSex.value,
            onCLose = {
                viewModel.mShowChooseSex.value = false
            },
            onSelect = {
                viewModel.mInputSex.value = it
                viewModel.mShowChooseSex.value = false
            },
            defaultSex = viewModel.mInputSex.value
        )
        // The note list is changed in place, by clearing it and then adding all items, so the view
        // model keeps the same state list instance. SelectedDataViews iterates that list and
        // recomposes when it changes.
        ChooseNoteDialog(
            function = "heart rate",
            show = viewModel.mShowChooseNote.value,
            onCLose = {
                viewModel.mShowChooseNote.value = false
            },
            defaultNote = viewModel.mNoteItemList,
            onSave = { list ->
                viewModel.mShowChooseNote.value = false
                viewModel.mNoteItemList.clear()
                viewModel.mNoteItemList.addAll(list)
            },
        )
        // The age dialog is driven by mShowChooseShow, the flag that the age tag at grid index 4
        // sets.
        ChooseAgeDialog(
            show = viewModel.mShowChooseShow.value,
            currentAge = viewModel.mInputAge.value,
            onSelect = {
                viewModel.mInputAge.value = it
                viewModel.mShowChooseShow.value = false
            },
            clickDialog = {
                viewModel.mShowChooseShow.value = false
            },
        )
        // 时间修改确认
        DateTimePickerDialog(
            show = viewModel.mShowChooseDate.value,
            defaultTime = viewModel.mInputDate.value,
            cancel = {
                viewModel.mShowChooseDate.value = false
            },
            save = {
                viewModel.mInputDate.value = it
                viewModel.mShowChooseDate.value = false
            }
        )
        // 删除记录
        if (viewModel.mShowDeleteRecord.value) {
            // Only composed while mShowDeleteRecord is true, which the delete text in TitleBar's
            // edit mode sets. Confirm hides the dialog, deletes the record by mCurrentRecordId
            // through the common note DAO, and then leaves the page.
            DeleteSureDialog(
                cancel = { viewModel.mShowDeleteRecord.value = false },
                confirm = {
                    viewModel.mShowDeleteRecord.value = false
                    AppDatabase.getDatabase(App.instance).getCommonNoteDao().deleteById(viewModel.mCurrentRecordId.value)
                    finishPage()
                }
            )
        }
        // This dialog receives the mShowFinishConfirm state object itself, not a Boolean. Confirm
        // saves only when a rate was typed, while dismiss clears the flag and leaves the page
        // without saving.
        DialogWithEditText(
            trackingSource = "heart rate",
            showDialog = viewModel.mShowFinishConfirm,
            confirm = {
                if (viewModel.mInputHeart.value.isNotEmpty()) {
                    viewModel.saveData()
                    saveCallback()
                }
            },
            dismiss = {
                viewModel.mShowFinishConfirm.value = false
                finishPage()
            },
        )
        // Declared last, so the loading overlay is drawn above every dialog while showLoading is
        // true.
        if (showLoading) {
            CommonLoadingDialog()
        }
    }
}

/**
 * Shows the large bpm text field, its underline, the heart icon and the unit label. The rate lives
 * in mInputHeart as a String, and every edit goes through BpmInputTextChangeHandler.
 */
@Composable
fun BpmInput(
    viewModel: NewHeartRateViewModel
) {
    // imeVisible is the LaunchedEffect key, so the effect runs on first composition and again each
    // time the keyboard shows or hides.
    val imeVisible = rememberImeVisibleState().value
    val context = LocalContext.current
    // 键盘收起时去掉开头的小数点并把心率限制在 40..220
    LaunchedEffect(imeVisible) {
        // A leading dot is removed on every run, whether the keyboard is opening or closing: ".80"
        // becomes "80". Only one character is dropped each run.
        val input = viewModel.mInputHeart.value
        viewModel.mInputHeart.value = if (input.startsWith(".")) input.drop(1) else input
        // Clamping waits until the keyboard hides, so intermediate digits typed on the way to a
        // value are left alone. "35" becomes "40" with the too-low toast and "250" becomes "220"
        // with the too-high toast, while 40 and 220 stay as typed.
        if (!imeVisible) {
            viewModel.mInputHeart.value?.let { heart ->
                if (heart.isNotEmpty()) {
                    val bpm = heart.toInt()
                    if (bpm < 40) {
                        Toast.makeText(context, R.string.heart_rate_too_low, Toast.LENGTH_LONG).show()
                        viewModel.mInputHeart.value = "40"
                    } else if (bpm > 220) {
                        Toast.makeText(context, R.string.heart_rate_too_high, Toast.LENGTH_LONG).show()
                        viewModel.mInputHeart.value = "220"
                    }
                }
            }
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The icon is pinned to the top end of the layout. The input is placed between the parent
        // start and the icon start, the underline sits below the input, and the unit text is
        // centred under the icon's horizontal span.
        val (inputRef, lineRef, imgRef, txtRef, allRef) = createRefs()
        CustomImage(
            resId = R.drawable.ic_new_record_heart,
            modifier = Modifier
                .width(44.dp)
                .height(38.dp)
                .constrainAs(imgRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            contentDescription = "icon"
        )

        // The field is disabled while mShowMenuList is true, and the underline below is hidden
        // under the same condition. The number keyboard type limits the soft keyboard, and
        // singleLine keeps Enter from adding lines.
        BasicTextField(
            value = viewModel.mInputHeart.value.toString(),
            onValueChange = BpmInputTextChangeHandler(viewModel),
            modifier = Modifier
                .widthIn(min = 40.dp, max = 65.dp)
                .padding(vertical = 0.dp)
                .height(67.dp)
                .background(Color.Transparent)
                .constrainAs(inputRef) {
                    top.linkTo(imgRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(imgRef.start)
                },
            enabled = !viewModel.mShowMenuList,
            textStyle = TextStyle(
                color = ThemeColors.textPrimary, fontSize = 56.sp, fontFamily = AppFonts.mInter,
                fontWeight = FontWeight.Medium, letterSpacing = 0.sp, textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center, trim = LineHeightStyle.Trim.Both)
            ),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = Brush.verticalGradient(
                0f to Color.Transparent,
                0.06f to Color.Transparent,
                0.061f to ThemeColors.cursorColor,
                0.8f to ThemeColors.cursorColor,
                0.801f to Color.Transparent,
                1f to Color.Transparent
            )
        )
        // The underline is hidden with alpha rather than removed, so its 2dp still take part in
        // the layout and the unit label, which is linked below it, keeps its position.
        Spacer(
            modifier = Modifier
                .width(60.dp)
                .height(2.dp)
                .alpha(if (viewModel.mShowMenuList) 0f else 1f)
                .background(ThemeColors.textPrimary)
                .constrainAs(lineRef) { top.linkTo(inputRef.bottom) },
        )
        // The unit label hangs from the underline vertically but is centred across the icon
        // horizontally.
        Text(
            text = stringResource(id = R.string.units_hrt),
            modifier = Modifier.constrainAs(txtRef) {
                top.linkTo(lineRef.bottom)
                start.linkTo(imgRef.start)
                end.linkTo(imgRef.end)
            },
            color = ThemeColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * Draws the white rounded card that holds the tag grid, with the bpm input laid over it in the
 * same Box. mInputState is expected to hold a value by the time this composes, because it is
 * passed on with !!.
 */
@Composable
fun TopUi(
    viewModel: NewHeartRateViewModel
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // The grid's first cell is an empty, non-clickable label, so the first grid slot
                // stays blank.
                SelectedDataViews(
                    modifier = Modifier,
                    viewModel = viewModel,
                    userState = viewModel.mInputState.value!!
                )
                BpmInput(viewModel = viewModel)
            }
        }
    }

}

/**
 * Shows one of two title rows chosen by mIsEdit. Both have a back icon that calls close through
 * noDoubleClick. A new record shows a white title. An edit shows a title weighted to fill the row,
 * which pushes a delete label to the end.
 */
@Composable
fun TitleBar(viewModel: NewHeartRateViewModel, close: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!viewModel.mIsEdit.value) {
            CustomImage(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .noDoubleClick {
                        close()
                    },
                resId = R.drawable.ic_title_bar_back,
                contentDescription = "back"
            )
            Text(
                text = stringResource(id = R.string.new_record),
                modifier = Modifier
                    .padding(start = 20.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )
        } else {
            CustomImage(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .noDoubleClick {
                        close()
                    },
                resId = R.drawable.ic_title_bar_back,
                contentDescription = "back"
            )
            Text(
                text = stringResource(id = R.string.hint_edit_record),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp),
                color = ThemeColors.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(id = R.string.hint_delete),
                color = Color(0xA8FFFFFF),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .noDoubleClick {
                        // Tapping delete logs the event and then raises mShowDeleteRecord, which
                        // makes NewHeartRateContent compose the DeleteSureDialog.
                        EventTracker.logEvent(null, "event_health_record_add_delete", "function", "heart rate")
                        viewModel.mShowDeleteRecord.value = true
                    }
            )
        }
    }
}

/**
 * Requests a native express ad for this page and composes a white, full-width container only when
 * both the ad state value and its view are non-null; otherwise it emits nothing.
 */
@Composable
fun BannerAdView(
    activity: Activity,
) {
    val adNativeExpress = rememberExpressAds(
        adsPageName = "main_heart_rate_add_bottom_banner",
        activity = activity,
    )
    adNativeExpress.value?.view?.let { view ->
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFFFFF))
                .padding(top = 5.dp)
        ) {
            // The factory hands over the ad's existing View, so AndroidView embeds that same
            // instance instead of building a new one.
            AndroidView(
                factory = { view },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Builds six tag labels in a fixed order, and each label's grid index picks the dialog its tap
 * opens: 0 is blank, 1 is the date, 2 the state, 3 the sex, 4 the age and 5 the notes. Reordering
 * the adds would break the when-branches below.
 */
@Composable
fun SelectedDataViews(
    modifier: Modifier,
    viewModel: NewHeartRateViewModel,
    userState: UserStatus
) {
    // 已选数据标签
    val dataList = remember { mutableStateListOf<String>() }
    // The remembered list is cleared and refilled on every recomposition, so it always mirrors the
    // current view model values. The grid receives a copy of it through toList.
    dataList.clear()
    dataList.add("")
    // mInputDate holds epoch milliseconds. The labels are resolved through
    // AppLanguageHelper.mContext instead of the composition's context, except for the empty-notes
    // hint.
    dataList.add(formatRecordDate(Date(viewModel.mInputDate.value)))
    dataList.add(AppLanguageHelper.mContext.getString(userState.stateNameRes))
    dataList.add(AppLanguageHelper.mContext.getString(viewModel.mInputSex.value.sexNameRes))
    dataList.add("${AppLanguageHelper.mContext.getString(R.string.age)}: ${viewModel.mInputAge.intValue}")

    var textShowed = ""
    // A non-negative noteId looks up the predefined NOTE string, and a negative one uses the
    // item's own text; each part ends with a space. For example, one predefined note plus the
    // custom text "after run" gives "<note name> after run ".
    viewModel.mNoteItemList.forEach {
        textShowed += if (it.noteId >= 0) {
            AppLanguageHelper.mContext.getString(NOTE.fromId(it.noteId).stringRes) + " "
        } else {
            "${it.text} "
        }
    }
    // A string made only of spaces, from an empty list or blank custom texts, falls back to the
    // self-note hint.
    textShowed = if (textShowed.replace(" ", "").isEmpty()) {
        stringResource(id = R.string.hint_self_note)
    } else {
        textShowed
    }
    dataList.add(textShowed)

    val age = viewModel.mInputAge.intValue.toString()

    // Two fixed columns place the tags in rows of two: indexes 0 and 1 first, then 2 and 3, then 4
    // and 5. The grid's height is fixed at 160dp, and the content padding insets the cells inside
    // that height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .height(160.dp),
        contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 31.dp)
    ) {
        // Indexes 0 and above 5 match no branch, so tapping them opens nothing; index 0 is also
        // made non-clickable.
        itemsIndexed(dataList.toList()) { index, item ->
            SelectedItem(
                index = index,
                content = item,
                color = Color.White,
                borderColor = Color(0xFFF1D7FF),
                click = {
                    when (index) {
                        1 -> {
                            // 日期
                            viewModel.mShowChooseDate.value = true
                        }
                        2 -> {
                            // 状态
                            viewModel.mShowChooseState.value = true
                        }
                        3 -> {
                            // 性别
                            viewModel.mShowChooseSex.value = true
                        }
                        4 -> {
                            // 年龄
                            viewModel.mShowChooseShow.value = true
                        }
                        5 -> {
                            // 笔记
                            viewModel.mShowChooseNote.value = true
                        }
                    }
                },
                isClickable = index != 0
            )
        }
    }
}

/**
 * Draws one rounded, bordered tag row that fits its text to one line. It shows a trailing arrow
 * and reacts to taps only when isClickable is true.
 */
@Composable
internal fun SelectedItem(
    index: Int,
    content: String,
    color: Color,
    borderColor: Color,
    click: () -> Unit,
    isClickable: Boolean,
    modifier: Modifier = Modifier
) {
    val margin = remember { 10.dp }
    // Odd indexes fall in the right column and get a 10dp start gap, while even indexes sit flush
    // left; for example, index 3 is indented and index 4 is not.
    val startMargin = if (index % 2 == 0) 0.dp else margin
    // The blank placeholder at index 0 uses 14sp text, and all other tags use 16sp.
    val fontSize = if (index == 0) 14.sp else 16.sp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(start = startMargin, top = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
            .padding(start = 14.dp, end = 12.dp)
            .pressClickable { if (isClickable) click() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        AutoSizeText(
            content,
            Modifier
                .weight(1f)
                .padding(end = 6.dp),
            14.sp,
            ThemeColors.textPrimary,
            fontSize,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        if (isClickable) {
            CustomImage(
                resId = R.drawable.ic_input_end_icon,
                modifier = Modifier.size(14.dp),
                contentDescription = null
            )
        }
    }
}
