/*
 * Runs one blood sugar entry page on a SugarViewModel that holds every field as Compose state.
 * onCreate fills that state before setContent, from a stored SugarRecord when editing or from
 * defaults otherwise, so the first frame already shows it. The composables read the state. Grid
 * entries raise dialog flags through showInputDialog, and each picker writes its choice back and
 * lowers its flag. The typed value text is kept apart from the numeric reading and merged by
 * sugarInputEffect when the keyboard closes and again before saving.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.EventTracker
import app.loader.AnalyticsLogger
import app.sugar.SugarRecord
import com.google.gson.internal.b_2
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.ads.compose.BannerFragmentAdView
import com.monitor.kalmar.heartrate.ads.compose.rememberExpressFragmentAds
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.ChooseAgeDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseNoteDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseSexDialog
import com.monitor.kalmar.heartrate.ui.theme.AppFonts
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.compose.ExitConfirmDialog
import com.monitor.kalmar.heartrate.utils.compose.StatusBarSpacer
import com.monitor.kalmar.heartrate.utils.compose.clickAlpha
import com.monitor.kalmar.heartrate.utils.extractDecimal
import com.monitor.kalmar.heartrate.utils.rememberImeVisibleState
import com.monitor.kalmar.heartrate.widget.CommonButton
import com.monitor.kalmar.heartrate.widget.CustomImage
import com.monitor.kalmar.heartrate.widget.DateTimePickerDialog
import kotlinx.coroutines.launch
import note.NoteItem
import timeformat.DateFormatter
import java.util.Date

/**
 * Adds a blood sugar reading, or edits one when started with "isEdit" and "edit_sugar_id". The
 * value is typed in the unit shown (mg/dL or mmol/L), its state follows the chosen condition's
 * target range, and saving writes the row, then shows MiddleAdActivity.
 */
class SugarEditActivity : BaseActivity() {

    /**
     * Set in onCreate before setContent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SugarViewModel

    /**
     * Raised by onBackPressed and passed whole to ExitConfirmDialog; the dialog's discard branch
     * lowers it before finish.
     */
    private val showExitDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = SugarViewModel(this)
        // A missing "isEdit" extra reads as false, so a plain start always opens a new entry.
        val isEdit = intent.getBooleanExtra("isEdit", false)
        val record = if (isEdit) {
            // A missing "edit_sugar_id" looks up -1L. When getById finds no row, record stays null
            // and the page falls back to new-entry mode, including the "new" label logged below.
            AppDatabase.getInstance(this).sugarRecordDao().getById(intent.getLongExtra("edit_sugar_id", -1L))
        } else {
            null
        }
        // saveRecord updates the row lastRecordTime names once isSynced is set.
        if (record != null) loadRecord(record) else viewModel.updateSugarState(viewModel.sugarUnit.value)
        // Runs after either branch, so the text field starts with the loaded reading or the
        // default one; Double.toString gives text such as "5.6" or "100.0".
        viewModel.noteText.value = viewModel.sugarValue.doubleValue.toString()
        setTransparentStatusBar()
        setContent {
            HeartFitTheme(true) {
                SugarEditActivityOnCreateLambda(this).invoke()
            }
        }
        // The last label is "edit" only when a row was actually loaded, not merely when "isEdit"
        // was set.
        AnalyticsLogger.logPageView(AnalyticsLogger.functionName(3), "add", if (record != null) "edit" else "new")
    }

    /**
     * Copies every stored field into view model state. isSynced set here is what EditTitleBar
     * reads as edit mode, and lastRecordTime receives the row id that the delete dialog later
     * removes. The enum fields go through valueOf, which throws IllegalArgumentException if a
     * stored name matches no constant.
     */
    private fun loadRecord(record: SugarRecord) {
        viewModel.isSynced.value = true
        viewModel.lastRecordTime.longValue = record.id
        viewModel.sugarUnit.value = SugarUnit.valueOf(record.sugarUnit)
        viewModel.sugarValue.doubleValue = record.sugarValue
        viewModel.sugarState.value = SugarState.valueOf(record.state)
        viewModel.conditionState.value = ConditionState.valueOf(record.condition)
        viewModel.age.intValue = record.age
        viewModel.sex.value = SEX.fromId(record.sex)
        viewModel.currentTime.longValue = record.updateStamp
        // User notes are added by text and system notes by id. Both go into records, the list that
        // ChooseNoteDialog edits and ItemGrid shows.
        record.userNote.forEach { viewModel.records.add(NoteItem(it)) }
        record.systemNote.forEach { viewModel.records.add(NoteItem(noteId = it)) }
    }

    /**
     * Opens the picker for one entry of the grid: 1 condition, 2 sex, 3 age, 4 notes, 5 date.
     */
    fun showInputDialog(type: Int) {
        // Any type outside 1 to 5 returns here before a flag is set or the action is logged, which
        // also keeps the type - 1 index below within the five labels. Example: type 3 raises
        // showAgeDialog and logs "age".
        val flag = when (type) {
            1 -> viewModel.showConditionDialog
            2 -> viewModel.showSexDialog
            3 -> viewModel.showAgeDialog
            4 -> viewModel.showNoteDialog
            5 -> viewModel.showDateDialog
            else -> return
        }
        flag.value = true
        AnalyticsLogger.logAction("blood sugar", "add", listOf("condition", "gender", "age", "note", "date")[type - 1])
    }

    /**
     * saveRecord is issued before the ad page starts and this page finishes. Both the save button
     * and the exit dialog's save branch come through here.
     */
    private fun saveAndLeave() {
        viewModel.saveRecord()
        startActivity(
            Intent(this, MiddleAdActivity::class.java)
                .putExtra("extra_page_name", "main_blood_sugar_add_standalone")
        )
        finish()
    }

    /**
     * Does not call super, so Back never closes the page directly; it logs the close and lets
     * ExitConfirmDialog choose between saving and discarding.
     */
    override fun onBackPressed() {
        EventTracker.logEvent(null, "event_health_record_page_close", "function", "blood sugar")
        showExitDialog.value = true
    }

    /**
     * Lays out a fixed title bar, a scrolling middle with the value card and grid, and the save
     * button and banner pinned below. Dialogs is composed last inside the outer Box, so it draws
     * over the column.
     */
    @Composable
    fun mainPage() {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))))
            ) {
                StatusBarSpacer()
                EditTitleBar()
                // weight(1f) gives the scroll area whatever height the title bar, button and
                // banner leave.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    ValueCard()
                    ItemGrid()
                }
                SaveButton()
                BannerFragmentAdView(Modifier, rememberExpressFragmentAds("main_blood_sugar_add_bottom_banner"), supportFragmentManager)
            }
            Dialogs()
        }
    }

    @Composable
    private fun EditTitleBar() {
        // Only loadRecord sets isSynced, so it marks edit mode both for the back action choice and
        // for the Delete entry.
        val isEdit = viewModel.isSynced.value
        // One remembered timestamp, handed together with 800 to whichever back action is chosen
        // below.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomImage(
                resId = R.drawable.icon_bar_back,
                modifier = Modifier.size(24.dp).clickable(
                    onClick = if (isEdit) {
                        SugarEditBackAction2(800, lastClickTime, this@SugarEditActivity)
                    } else {
                        SugarEditBackAction1(800, lastClickTime, this@SugarEditActivity)
                    }
                )
            )
            Text(
                text = stringResource(R.string.blood_sugar),
                modifier = Modifier.weight(1f).padding(start = 20.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )
            // Delete shows only when a record was loaded. It raises showDeleteDialog, which
            // Dialogs answers with DeleteSureDialog.
            if (isEdit) {
                Text(
                    text = stringResource(R.string.delete),
                    modifier = Modifier.padding(end = 14.dp).clickable(onClick = SugarEditAddClickAction(viewModel.showDeleteDialog)),
                    color = ThemeColors.deleteTextColor,
                    fontSize = 16.sp
                )
            }
        }
    }

    @Composable
    private fun ValueCard() {
        val context = LocalContext.current
        // The LaunchedEffect below restarts each time keyboard visibility flips and passes the new
        // value to sugarInputEffect.
        val imeVisible = rememberImeVisibleState().value
        // Typed text becomes the reading (clamped to the unit's limits) once the keyboard closes.
        LaunchedEffect(imeVisible) {
            sugarInputEffect(imeVisible, this@SugarEditActivity, context)
        }
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                // The field shows noteText, not the numeric reading. Every edit passes through
                // extractDecimal before it is stored, and the reading itself is left untouched
                // while typing.
                BasicTextField(
                    value = viewModel.noteText.value,
                    onValueChange = { viewModel.noteText.value = extractDecimal(it) },
                    modifier = Modifier.width(160.dp),
                    textStyle = TextStyle(
                        color = ThemeColors.textPrimary,
                        fontSize = 48.sp,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
                    singleLine = true
                )
                Text(
                    text = stringResource(viewModel.sugarUnit.value.nameResId),
                    modifier = Modifier.padding(start = 4.dp, bottom = 10.dp),
                    color = ThemeColors.textPrimary,
                    fontSize = 14.sp
                )
            }
            // The two units side by side; picking the other converts the reading.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .height(36.dp)
                    .background(Color(0x14000000), RoundedCornerShape(8.dp))
                    .padding(4.dp)
            ) {
                // One pill for each SugarUnit constant, in declaration order; the selected one is
                // white with brand-blue text.
                SugarUnit.values().forEach { unit ->
                    val selected = viewModel.sugarUnit.value == unit
                    Box(
                        modifier = Modifier
                            .width(110.dp)
                            .background(if (selected) Color.White else Color.Transparent, RoundedCornerShape(6.dp))
                            .clickAlpha {
                                AnalyticsLogger.logAction("blood sugar", "add", "unit")
                                // changeUnit updates sugarValue. The next line copies it back to
                                // the text field, which would otherwise keep the number typed in
                                // the old unit.
                                viewModel.changeUnit(unit)
                                viewModel.noteText.value = viewModel.sugarValue.doubleValue.toString()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(unit.nameResId),
                            color = if (selected) Color(0xFF1260EE) else ThemeColors.textSecondary,
                            fontSize = 16.sp
                        )
                    }
                }
            }
            // In the state's colour pair, first fills the dot and second colours the state name.
            val state = viewModel.sugarState.value
            Row(modifier = Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Spacer(
                    modifier = Modifier.size(16.dp).background(state.color.first, RoundedCornerShape(8.dp))
                )
                Text(
                    text = stringResource(state.nameResId),
                    modifier = Modifier.padding(start = 8.dp),
                    color = state.color.second,
                    fontSize = 22.sp
                )
            }
        }
    }

    @Composable
    private fun ItemGrid() {
        val context = LocalContext.current
        // records is read during composition, so the grid recomposes when the note dialog replaces
        // its contents.
        val notes = viewModel.records
        // Items with a negative value contribute their text and the rest their value. The combined
        // string falls back to R.string.notagss when it trims to empty.
        val noteText = b_2.b(
            context,
            notes.filter { it.value < 0 }.map { it.text },
            notes.filter { it.value >= 0 }.map { it.value }
        )
        // Order matches showInputDialog: grid index i opens entry i + 1.
        val texts = listOf(
            stringResource(viewModel.conditionState.value.nameResId),
            stringResource(viewModel.sex.value.sexNameRes),
            "${stringResource(R.string.age)}: ${viewModel.age.intValue}",
            noteText.trim().ifEmpty { stringResource(R.string.notagss) },
            DateFormatter.format(Date(viewModel.currentTime.longValue))
        )
        // A state list that outlives recompositions, handed to SugarEditGridContent. It is rebuilt
        // only when some entry text differs, for example after a new age is picked, so unchanged
        // frames leave the grid's data untouched.
        val list = remember { mutableStateListOf<String>() }
        if (list.toList() != texts) {
            list.clear()
            list.addAll(texts)
        }
        // heightIn(max = 400.dp) gives the lazy grid a bounded height, which it needs inside the
        // parent's verticalScroll column; an unbounded vertically scrolling child there throws at
        // measure time.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, bottom = 120.dp),
            content = SugarEditGridContent(list, this)
        )
    }

    @Composable
    private fun SaveButton() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Runs in a coroutine from rememberCoroutineScope, like the LaunchedEffect call in
        // ValueCard. The log and saveAndLeave follow sugarInputEffect in order, so the saved
        // reading includes the merged text.
        CommonButton(Modifier.padding(horizontal = 10.dp), R.string.common_save) {
            scope.launch {
                // Takes in text typed while the keyboard is still open.
                sugarInputEffect(false, this@SugarEditActivity, context)
                EventTracker.logEvent(null, "event_health_record_add_save", "function", "blood sugar")
                saveAndLeave()
            }
        }
    }

    @Composable
    private fun Dialogs() {
        // Each picker reads its flag for visibility. A choice writes the value and lowers the
        // flag; a dismiss only lowers it.
        ChooseSexDialog(viewModel.showSexDialog.value, { viewModel.showSexDialog.value = false }, {
            viewModel.sex.value = it
            viewModel.showSexDialog.value = false
        }, viewModel.sex.value)
        ChooseAgeDialog(viewModel.showAgeDialog.value, viewModel.age.intValue, {
            viewModel.age.intValue = it
            viewModel.showAgeDialog.value = false
        }, { viewModel.showAgeDialog.value = false })
        // The note choice replaces records wholesale rather than merging, so removed notes
        // disappear from the grid.
        ChooseNoteDialog("blood sugar", viewModel.showNoteDialog.value, { viewModel.showNoteDialog.value = false }, viewModel.records) {
            viewModel.records.clear()
            viewModel.records.addAll(it)
            viewModel.showNoteDialog.value = false
        }
        DateTimePickerDialog(viewModel.showDateDialog.value, viewModel.currentTime.longValue, {
            viewModel.showDateDialog.value = false
        }) {
            viewModel.currentTime.longValue = it
            viewModel.showDateDialog.value = false
        }
        // Composed only while its flag is up. A new condition recomputes sugarState with the
        // current unit, since the target range follows the condition.
        if (viewModel.showConditionDialog.value) {
            ChooseConditionDialog(viewModel.conditionState.value, {
                viewModel.conditionState.value = it
                viewModel.updateSugarState(viewModel.sugarUnit.value)
                viewModel.showConditionDialog.value = false
            }, { viewModel.showConditionDialog.value = false })
        }
        if (viewModel.showDeleteDialog.value) {
            DeleteSureDialog(SugarEditDialogDismissAction(viewModel.showDeleteDialog), {
                // lastRecordTime holds the loaded row's id, set in loadRecord. This path finishes
                // without starting MiddleAdActivity, unlike saving.
                AppDatabase.getInstance(this).sugarRecordDao().deleteById(viewModel.lastRecordTime.longValue)
                viewModel.showDeleteDialog.value = false
                finish()
            }, R.string.delete_record_1)
        }
        // Confirm saves and leaves through saveAndLeave; the other branch lowers the flag and
        // finishes without saving.
        ExitConfirmDialog("blood sugar", showExitDialog, { saveAndLeave() }, {
            showExitDialog.value = false
            finish()
        })
    }
}
