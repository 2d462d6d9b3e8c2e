/*
 * Creates or edits one blood pressure reading, keeping its values in a PressureEditViewModel that
 * every composable here reads and writes directly. These values are systolic, diastolic, pulse,
 * classified state, age, sex, notes and record time. onCreate reads the "is_edit" and "edit_id"
 * extras and, when editing, copies the stored record into that state before setContent, so the
 * first composition already shows it. Pickers open by setting show flags on the view model (see
 * openPicker), and SelectedViews renders the dialogs those flags control. Saving calls
 * viewModel.save, starts MiddleAdActivity with a page name and finishes; deleting removes the
 * record by id and finishes.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.ads.showStandaloneAd
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.ChooseAgeDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseNoteDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseSexDialog
import com.monitor.kalmar.heartrate.function.sugar.DeleteSureDialog
import com.monitor.kalmar.heartrate.utils.NOTE
import com.monitor.kalmar.heartrate.utils.compose.ExitConfirmDialog
import com.monitor.kalmar.heartrate.utils.compose.LoadingDialog
import com.monitor.kalmar.heartrate.utils.compose.UnLockDetailsViews as RewardUnlockView
import com.monitor.kalmar.heartrate.widget.CommonButton
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.DateTimePickerDialog
import com.monitor.kalmar.heartrate.widget.stepprogress.StepProgress
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import app.loader.AnalyticsLogger
import notes.NoteItem
import timeformat.DateFormatter
import tracking.EventTracker
import java.util.Date
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * The single viewModel field is the shared state for all composables below and for openPicker,
 * which reaches it through the activity instance passed in.
 */
class PressureEditActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContent, so composition never reads it uninitialized; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PressureEditViewModel

    /**
     * 创建时注入ViewModel
     * setContent、绑定数据
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = PressureEditViewModel(this)

        // Defaults to false, so a launch without the extra opens an empty new reading with the
        // view model's initial values.
        val isEdit = intent.getBooleanExtra("is_edit", false)

        viewModel.isEdit.value = isEdit

        if (isEdit) {
            val editId = intent.getLongExtra("edit_id", -1L)
            // -1 is the default for a missing id; in that case the view model keeps its initial
            // values even though isEdit is true.
            if (editId.toInt() != -1) {
                viewModel.editId.longValue = editId
                // The record is fetched before setContent so the wheels, result panel and pickers
                // start from stored values rather than defaults.
                val currentRecord = viewModel.repository.findById(editId)

                viewModel.systolic.intValue = currentRecord.systolic
                viewModel.diastolic.intValue = currentRecord.diastolic
                viewModel.pulse.intValue = currentRecord.pulse

                // Enum valueOf throws IllegalArgumentException when the stored string is not
                // exactly one of the PressureState constant names.
                viewModel.pressureState.value = PressureState.valueOf(currentRecord.state)

                viewModel.age.intValue = currentRecord.age
                viewModel.recordTime.longValue = currentRecord.time
                viewModel.sex.value = com.google.gson.internal.b_2.e(currentRecord.sex)

                // Custom notes are appended before preset note ids, so SelectedDataViews lists
                // custom notes first.
                currentRecord.customNotes.forEach {
                    viewModel.notes.add(NoteItem(it, 0))
                }
                currentRecord.noteIds.forEach {
                    // Only noteId is given here; SelectedDataViews shows these through NOTE.fromId
                    // when noteId is zero or more.
                    viewModel.notes.add(NoteItem(noteId = it))
                }
            }
        }

        setContent {
            MainPage()
        }
        // The page view is tagged "edit" or "new" from the same flag that picks the title bar.
        val str = if (isEdit) "edit" else "new"
        AnalyticsLogger.logPageView(AnalyticsLogger.functionName(2), "add", str)


    }

    @Composable
    @Preview
    fun MainPage(){

        // remember holds the view model's own state object, so reading .value below still follows
        // later changes.
        val isEdit = remember { viewModel.isEdit }
        val isNeedRequest = remember { viewModel.isLoadingAd }
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The weighted box takes whatever height the banner leaves; BottomButton is
                // stacked over MainContent inside it and pins itself to the bottom.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    Column {
                        if (isEdit.value) {
                            EditTitleBar()
                        } else {
                            TitleBar()
                        }
                        MainContent()
                    }

                    // Drawn after the content so the button overlaps the scrolling column; the 120
                    // dp spacer at the end of MainContent lets the last card scroll clear of it.
                    BottomButton()
                }

                BannerAdView()
            }


            // Placed after the column inside the outer Box so the picker and delete dialogs draw
            // above the page.
            SelectedViews()

            // The first callback saves and leaves the same way as the save button; the second
            // closes the dialog and finishes without saving.
            ExitConfirmDialog("blood pressure", viewModel.showExitDialog, {
                viewModel.save(this@PressureEditActivity)
                val dataIntent =
                    Intent(this@PressureEditActivity, MiddleAdActivity::class.java)
                dataIntent.putExtra("extra_page_name", "main_blood_pressure_add_standalone")
                startActivity(dataIntent)
                finish()
            }, {
                viewModel.showExitDialog.value = false
                finish()
            })
            // Shown while the rewarded ad in BottomContent is loading or playing; onBackPressed
            // ignores back presses for that whole time.
            if (isNeedRequest.value) {
                LoadingDialog()
            }


        }
    }


    @Composable
    fun TitleBar() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Last accepted tap time, kept across recompositions of this bar; starting at 0 lets
            // the first tap always pass.
            val dotClick = remember { mutableLongStateOf(0L) }

            // 返回按钮
            CustomImage(
                resId = R.drawable.ic_pressure_back,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(enabled = true) {
                        // ignores repeated taps within 800 ms
                        val now = System.currentTimeMillis()
                        if (now - dotClick.longValue > 800) {
                            dotClick.longValue = now
                            onBackPressed()
                        }
                    },
                colorFilter = null
            )

            // 标题
            Text(
                text = stringResource(id = R.string.pressure_title_text),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
                color = ThemeColors.lightColor,
                modifier = Modifier.padding(start = 20.dp)
            )
        }
    }

    @Composable
    fun BottomButton(){



        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The gradient runs from fully transparent to opaque white, fading content that
            // scrolls under the button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(0x00ffffff),
                                Color(0xfffffFFF)
                            )
                        )
                    )
            ) {
                CommonButton(
                    Modifier.padding(horizontal = 10.dp),
                    R.string.common_save
                ) {
                    // The event is sent before save, so it is recorded even if saving or the next
                    // screen fails.
                    EventTracker.track(null, "event_health_record_add_save", "function", "blood pressure")

                    // Save runs first so the record is written before MiddleAdActivity starts;
                    // finish then drops this screen from the back stack.
                    viewModel.save(this@PressureEditActivity)
                    val dataIntent =
                        Intent(this@PressureEditActivity, MiddleAdActivity::class.java)
                    dataIntent.putExtra(
                        "extra_page_name",
                        "main_blood_pressure_add_standalone"
                    )
                    startActivity(dataIntent)
                    finish()
                }
            }
        }
    }

    /**
     * super is not called, so back never closes the screen directly; it only opens the exit
     * dialog, and while an ad is loading it does nothing.
     */
    override fun onBackPressed() {
        if(!viewModel.isLoadingAd.value){
            EventTracker.track(null, "event_health_record_page_close", "function", "blood pressure")
            viewModel.showExitDialog.value = true
        }
    }


    @Composable
    fun BottomContent() {
        val pressureState = remember { viewModel.pressureState }
        // isUnlocked lives in the view model and is set only by the unlock callback below.
        val isUnlocked = remember { viewModel.isUnlocked }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(ThemeColors.lightColor, RoundedCornerShape(16.dp))
                .padding(top = 16.dp)
        ) {
            ResultDisplayViews(pressureState.value)
            // Until unlocked, only the result header and scale show; the level table and
            // description appear after the unlock.
            if (isUnlocked.value) {
                LockDetailsViews(pressureState.value)
                DescriptionViews(pressureState.value)
            } else {
                RewardUnlockView("blood pressure", "blood_pressure_unlock_reward") {
                    // When ads are not allowed for this placement, the panel unlocks at once
                    // without any ad.
                    if (isAdsAllowed(null, "blood_pressure_unlock_reward")) {
                        viewModel.isLoadingAd.value = true
                        // The first callback only clears the loading flag and leaves the panel
                        // locked; the second clears it and unlocks.
                        showStandaloneAd(this@PressureEditActivity, "blood_pressure_unlock_reward", {
                            viewModel.isLoadingAd.value = false
                        }, {
                            viewModel.isLoadingAd.value = false
                            viewModel.isUnlocked.value = true
                        })
                    } else {
                        viewModel.isUnlocked.value = true
                    }
                }
            }
        }
    }


    @Composable
    fun DataDisplayViews() {
        // Three fixed columns, one per editItems entry; Item maps the entry's index to the value
        // its wheel edits.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = 3),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 6.dp, top = 6.dp, end = 6.dp),
        ) {
            val dataList = viewModel.editItems
            itemsIndexed(dataList) { index, item ->
                Item(Modifier, index, item)
            }
        }
    }

    @Composable
    fun Item(modifier: Modifier, index: Int, item: EditMessage) {
        Column(
            modifier = modifier
                .padding(start = if (index == 0) 0.dp else 5.dp)
                .background(item.backgroundColor, RoundedCornerShape(14.dp))
                .padding(top = 9.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.title,
                color = ThemeColors.itemTitleColor,
                fontWeight = FontWeight.W500,
                fontSize = 16.sp
            )
            Text(
                text = item.subtitle,
                color = ThemeColors.itemSubtitleColor,
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 6.dp)
            )
            // Index 0 edits systolic, 1 diastolic and 2 pulse; any further entry falls back to
            // systolic.
            when (index) {
                0 -> ScrollWheel(0, viewModel.systolic, item)
                1 -> ScrollWheel(1, viewModel.diastolic, item)
                2 -> ScrollWheel(2, viewModel.pulse, item)
                else -> ScrollWheel(0, viewModel.systolic, item)
            }
        }
    }

    @Composable
    fun DescriptionViews(state: PressureState) {
        // The range 0..2 is inclusive, so infoResIds needs at least three entries. The pick is not
        // remembered, so the text can change on every recomposition of this view. Null has no
        // info texts, so nothing is shown for it.
        if (state.infoResIds.isEmpty()) return
        val str = state.infoResIds[Random.nextInt(0..2)]
        Text(
            text = stringResource(id = str),
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 30.dp),
            fontSize = 14.sp,
            color = ThemeColors.darkTextColor,
        )
    }


    @Composable
    fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier
                .width(1.dp)
                .height(height = 14.dp))
            // A fixed 324 dp card holds both the three wheels and the two-column summary grid
            // below them.
            Column(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .height(324.dp)
                    .background(ThemeColors.lightColor, RoundedCornerShape(16.dp))
            ) {
                DataDisplayViews()
                SelectedDataViews()
            }
            // The result panel follows the value card and reads pressureState, which changes as
            // the wheels move.
            BottomContent()
            Spacer(modifier = Modifier.fillMaxWidth().height(120.dp))

        }
    }

    @Composable
    fun ResultDisplayViews(state: PressureState) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(id = R.string.blood_pressure_result_n),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = ThemeColors.darkTextColor,
            )
            // state.color is a pair; its second colour is used for the state name here and for the
            // level bars in LockDetailsViews.
            Text(
                text = stringResource(id = state.nameResId),
                fontSize = 40.sp,
                color = state.color.second,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )

            // intervalResId names the reading range of the current state, shown under its name.
            Text(
                text = stringResource(id = state.intervalResId),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = ThemeColors.darkTextColor,
                modifier = Modifier.padding(top = 8.dp)
            )
            SignPositionView(
                state = state,
            )
        }
    }

    @Composable
    fun SignPositionView(state: PressureState) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 3.dp, vertical = 10.dp)) {
            // Each state sits at the midpoint of its 30-wide segment on a 0..180 scale; for
            // example Elevated maps to 75, between ticks 60 and 90, so it falls in the third
            // segment coloured elevatedColor. Null maps to 0, the start of the scale. Seven ticks
            // bound six segments, one per colour.
            StepProgress(
                when (state) {
                    PressureState.Hypotension -> 15
                    PressureState.Normal -> 45
                    PressureState.Elevated -> 75
                    PressureState.StageOneHypertension -> 105
                    PressureState.StageTwoHypertension -> 135
                    PressureState.HypertensiveCrisis -> 165
                    PressureState.Null -> 0
                },
                listOf(0, 30, 60, 90, 120, 150, 180),
                listOf(
                    ThemeColors.hypotensionColor,
                    ThemeColors.normalColor,
                    ThemeColors.elevatedColor,
                    ThemeColors.stageOneColor,
                    ThemeColors.stageTwoColor,
                    ThemeColors.crisisColor,

                )
            )
        }
    }



    @Composable
    fun BannerAdView() {
        // The placement key is "main_blood_pressure_add_bottom_banner"; the fragment manager hosts
        // the banner fragment.
        val adsResult = rememberExpressFragmentAds("main_" + "blood_pressure_add_bottom_banner")
        BannerFragmentAdView(ads = adsResult,
            fragmentManager = supportFragmentManager
        )

    }



    @Composable
    fun LockDetailsViews(state : PressureState =  PressureState.Normal) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp, start = 14.dp, end = 14.dp, bottom = 14.dp)
                .background(ThemeColors.lockPanelColor, RoundedCornerShape(16.dp))
                .padding(start = 5.dp, top = 10.dp, end = 20.dp, bottom = 20.dp)
            ,
            verticalArrangement = Arrangement.Top,
        ) {
            // One row per levelItems entry; the row whose state equals the current one gets the
            // arrow and its highlight colour.
            viewModel.levelItems.forEach {
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .height(43.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    if (state == it.state) {
                        CustomImage(
                            resId = R.drawable.ic_ad_arrow,
                            modifier = Modifier
                                .width(12.dp)
                                .height(14.dp),
                            colorFilter = null
                        )

                    }else{
                        // A spacer the size of the arrow keeps the bars and text of rows without
                        // the arrow aligned with the marked row.
                        Spacer(modifier = Modifier
                            .width(12.dp)
                            .height(14.dp))
                    }

                    Spacer(modifier = Modifier
                        .width(3.dp)
                        .height(42.dp)
                        .background(it.state.color.second))
                    Column(modifier = Modifier
                        .weight(1f, true)
                        .fillMaxWidth()
                        .background(if (state == it.state) it.highlightColor else Color.Transparent)

                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = it.state.nameResId),
                                fontSize = 16.sp,
                                textAlign = TextAlign.Left,
                                fontWeight = FontWeight.Bold,
                                color = ThemeColors.darkTextColor,
                                modifier = Modifier.padding(start = 11.dp)
                            )
                            Column(
                                modifier = Modifier.padding(end = 4.dp),
                                horizontalAlignment = Alignment.End
                            ) {
                                // Each level shows two range texts from its item, upper above
                                // lower, right-aligned.
                                Text(
                                    text = stringResource(id = it.upperRangeResId),
                                    fontSize = 10.sp,
                                    color = ThemeColors.darkTextColor
                                )
                                Text(
                                    text = stringResource(id = it.lowerRangeResId),
                                    fontSize = 10.sp,

                                    color = ThemeColors.darkTextColor
                                )
                            }


                        }
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(ThemeColors.dividerColor)
                        )


                    }
                }
            }
        }
    }

    @Composable
    fun EditTitleBar() {
        // isVisible is the view model's showDeleteDialog state, handed to the delete text's click
        // handler; SelectedViews shows DeleteSureDialog while it is true.
        val isVisible = remember {viewModel.showDeleteDialog}
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {


            // This back icon routes to onBackPressed with no ripple and no tap debounce, unlike
            // the one in TitleBar.
            CustomImage(
                resId = R.drawable.icon_bar_back,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) { onBackPressed() },
                colorFilter = null
            )
            // 标题
            Text(
                text = stringResource(id = R.string.pressure_edit_title),
                fontSize = 20.sp,
                textAlign = TextAlign.Left,
                fontWeight = FontWeight.Medium,
                color = ThemeColors.lightColor,
                modifier = Modifier
                    .weight(weight = 1f, fill = true).padding(start = 20.dp)
            )
            Text(
                text = stringResource(id = R.string.delete),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
                color = ThemeColors.deleteTextColor,
                modifier = Modifier
                    .padding(end = 14.dp).clickable(onClick = ShowDialogOnClick(isVisible))
            )


        }
    }

    @Composable
    fun ScrollWheel(
        @Suppress("SameParameterValue") index: Int,
        value: MutableState<Int>,
        item: EditMessage
    ) {


        // A fixed 134 dp bordered box whose border colour comes from the item, so each wheel card
        // can be tinted separately.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()

                .height(134.dp)

                .border(
                    width = 1.dp,
                    color = item.borderColor,
                    shape = RoundedCornerShape(18.dp)
                )



        ) {
            // The wheel over item.minValue..item.maxValue; a pick stores the value and
            // reclassifies the reading.
            ScrollWheelLayout(this, 0, {}, value, item, this@PressureEditActivity)()
        }
    }


    @Composable
    fun SelectedViews() {

        // Reading each show flag's value during composition subscribes SelectedViews, so setting a
        // flag from openPicker makes its dialog appear.
        val isShowSexDialog = viewModel.showSexDialog.value
        val selectedSex = viewModel.sex.value
        ChooseSexDialog(isShowSexDialog, {
                viewModel.showSexDialog.value = false
            }, {
                // The chosen sex replaces the current one and the dialog closes in the same step.
                viewModel.sex.value = it
                viewModel.showSexDialog.value = false
            }, selectedSex
        )

        val isShowNoteDialog = viewModel.showNoteDialog.value
        val notes =
            viewModel.notes
        ChooseNoteDialog(
            "blood pressure",
            isShowNoteDialog,
            { viewModel.showNoteDialog.value = false },
            notes,
            {
                // The dialog's result replaces the whole notes list, so removing a note there
                // removes it from the reading.
                viewModel.showNoteDialog.value = false
                viewModel.notes.clear()
                viewModel.notes.addAll(it)
            })


        val isShowAgeDialog = viewModel.showAgeDialog.value
        ChooseAgeDialog(isShowAgeDialog, viewModel.age.intValue, {
            // The new age is stored before the flag is cleared, and SelectedDataViews shows it on
            // the next composition.
            viewModel.age.intValue = it
            viewModel.showAgeDialog.value = false
        }, {
            viewModel.showAgeDialog.value = false
        }
        )

        val isShowTimeSelect = viewModel.showTimeDialog.value
        DateTimePickerDialog(isShowTimeSelect, viewModel.recordTime.longValue, {
            viewModel.showTimeDialog.value = false
        }, {
            // The picked value replaces recordTime, the epoch milliseconds that SelectedDataViews
            // formats.
            viewModel.recordTime.longValue = it
            viewModel.showTimeDialog.value = false
        }
        )

        if (viewModel.showDeleteDialog.value){
            DeleteSureDialog({viewModel.showDeleteDialog.value = false}, {
                // Delete runs only when an edit id was loaded; for a new reading confirming just
                // closes the dialog and the screen.
                if (viewModel.editId.longValue.toInt()!=-1) {
                    viewModel.repository.deleteById(viewModel.editId.longValue)
                }
                viewModel.showDeleteDialog.value = false
                // Unlike saving, deleting finishes without starting MiddleAdActivity.
                finish()
            }, R.string.delete_record_1)
        }


    }

    @Composable
    fun SelectedDataViews() {
        var msg: String
        // The remembered list is cleared and refilled on every composition, so it always holds
        // exactly four entries: sex, age, notes and date.
        val list = remember { mutableStateListOf<String>() }
        list.clear()
        // These strings come from AppLanguageHelper.mContext rather than stringResource, so they
        // follow that context's locale.
        list.add(AppLanguageHelper.mContext.getString(viewModel.sex.value.sexNameRes))
        list.add("${AppLanguageHelper.mContext.getString(R.string.age)}: ${viewModel.age.intValue}")
        msg = ""
        viewModel.notes.forEach {
            // A noteId of zero or more is resolved to a preset name through NOTE.fromId; a
            // negative id uses the note's own name.
            if (it.noteId >= 0) {
                // Each note is followed by a space, so two presets give "A B "; trim removes the
                // trailing space before the empty check.
                msg += "${AppLanguageHelper.mContext.getString(NOTE.fromId(it.noteId).stringRes)} "
            } else {
                msg += "${it.name} "
            }
        }
        // When there are no notes, or only blank names, the text falls back to the notagss string.
        if (TextUtils.isEmpty(msg.trim())) {
            msg = stringResource(id = R.string.notagss)
        }
        list.add(msg)
        // recordTime is treated as epoch milliseconds, set on the Date before formatting.
        val date = Date()
        date.time = viewModel.recordTime.longValue
        list.add(DateFormatter.format(date))
        // Two columns put sex and age on the first row and notes and date on the second.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = 2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 24.dp),
            content = SelectedDataViewsContent(list, this@PressureEditActivity)
        )

    }

    companion object{

        @JvmStatic
        fun openPicker(context: PressureEditActivity, type: Int) {
            when (type) {
                0 -> {
                    context.viewModel.showSexDialog.value = true
                }

                1 -> {
                    context.viewModel.showAgeDialog.value = true
                }

                2 -> {
                    context.viewModel.showNoteDialog.value = true
                }

                3 -> {
                    context.viewModel.showTimeDialog.value = true
                }

                else -> {

                }
            }
            // The analytics action uses the same type mapping; an unknown type still logs, with an
            // empty action name.
            val actionName = when (type) {
                0 -> "gender"
                1 -> "age"
                2 -> "note"
                3 -> "date"
                else -> ""
            }
            AnalyticsLogger.logAction("blood pressure", "add", actionName)

        }
    }

}
