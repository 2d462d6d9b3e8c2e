/*
 * Compose screen for adding or editing one BMI record. onCreate copies an optional Parcelable
 * record into BmiState and then sets the Compose content. MainLayout shows a live BMI worked out
 * from the current inputs, the input rows, a delete link that appears only while editing, and a
 * save button. Every click and value change goes to a handler object built with the activity,
 * which changes BmiState; the dialogs in Dialogs open and close as those state flags change. Both
 * the save button and the exit dialog go through whenComputable, so a record is saved only when
 * the inputs give a finite BMI.
 */
package com.monitor.kalmar.heartrate.function.bmi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.bmi.BmiRecord
import com.google.gson.internal.b_2
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.main.ChooseAgeDialog
import com.monitor.kalmar.heartrate.function.main.ChooseWeightUnitDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseNoteDialog
import com.monitor.kalmar.heartrate.function.newheartrecord.ui.ChooseSexDialog
import com.monitor.kalmar.heartrate.function.sugar.DeleteSureDialog
import com.monitor.kalmar.heartrate.ui.theme.AppTheme
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.SEX
import com.monitor.kalmar.heartrate.utils.compose.CommonLoadingDialog
import com.monitor.kalmar.heartrate.utils.compose.ExitConfirmDialog
import com.monitor.kalmar.heartrate.utils.compose.FitSystemWindowSpace
import com.monitor.kalmar.heartrate.utils.compose.TitleBar
import com.monitor.kalmar.heartrate.utils.imeVisible
import com.monitor.kalmar.heartrate.widget.DateTimePickerDialog
import com.monitor.kalmar.heartrate.widget.commonButton
import note.NoteItem
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Adds a BMI record, or edits / deletes the one passed as the Parcelable extra "item": weight and
 * height in their units, age, sex, date and notes. The click, input and dialog handlers are the
 * BMIEditActivity* / Hide* / *Changed / SaveRecord / DeleteRecord classes beside this one.
 */
class BMIEditActivity : BaseActivity() {

    /**
     * Every input and dialog flag lives here as Compose state, so each write made by a handler
     * recomposes the parts of the screen that read it.
     */
    val state = BmiState()

    /** The record being edited, or null for a new one. */
    var editingRecord: BmiRecord? = null

    /** Back asks whether to save before leaving. */
    val showExitDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // When no "item" extra was passed this is null, and the screen starts from BmiState's own
        // defaults as a new record.
        @Suppress("DEPRECATION")
        editingRecord = intent.getParcelableExtra("item")
        editingRecord?.let { load(it) }
        setContent {
            AppTheme(true) {
                // The content lambda is called with the current composer and change flags 0, which
                // carry no change information.
                BMIEditActivityOnCreate21(this@BMIEditActivity)(currentComposer, 0)
            }
        }
    }

    /** Shows the record in the state; saving then overwrites it (same id). */
    private fun load(record: BmiRecord) {
        state.editingId.longValue = record.id
        state.weightUnit.value = record.weightUnit
        // Only the weight stored for the record's own unit is shown: a record in "lbs" shows
        // weightLbs, and any other unit shows weightKg. Double.toString keeps the decimal, so 70.0
        // kg shows as "70.0".
        state.weight.value = (if (record.weightUnit == "lbs") record.weightLbs else record.weightKg).toString()
        state.heightUnit.value = record.heightUnit
        state.heightCm.value = record.heightCm.toString()
        // Feet and inches are truncated to whole numbers for display, so a stored 5.9 ft shows as
        // "5" and the fraction is dropped.
        state.heightFt.value = record.heightFt.toInt().toString()
        state.heightIn.value = record.heightIn.toInt().toString()
        state.timestamp.longValue = record.time
        state.sex.value = SEX.fromId(record.sex)
        state.age.intValue = record.age
        // The list is cleared first so that loading twice cannot duplicate notes. User notes go in
        // first as text items, then system notes as NoteItem values built from their ids.
        state.records.clear()
        state.records.addAll(record.userNote.map { NoteItem(it) } + record.systemNote.map { NoteItem(noteId = it) })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never finishes the activity directly. It only opens the exit dialog, whose save and
        // close choices are wired at the end of Dialogs.
        showExitDialog.value = true
    }

    @Composable
    fun MainLayout() {
        val context = LocalContext.current
        val ime = imeVisible()
        // Inputs are checked (and clamped once the keyboard is hidden) whenever one changes.
        LaunchedEffect(
            ime.value, state.weightUnit.value, state.weight.value, state.heightCm.value,
            state.heightFt.value, state.heightIn.value
        ) {
            // A change to any key cancels the running effect and starts a new one, so only the
            // latest combination of inputs is checked.
            InputValidator(this@BMIEditActivity, ime.value, context)()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF3985FA), Color(0xFFECF3FF), Color(0xFFECF3FF))))
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                FitSystemWindowSpace()
                TitleBar(
                    if (editingRecord == null) R.string.statistics_record_add_btn else R.string.hint_edit_record,
                    BackPressAction(this@BMIEditActivity)
                )
                // weight(1f) gives the form whatever height the title, the delete link and the
                // button leave free, and it scrolls inside that space, which keeps the save button
                // at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 10.dp)
                ) {
                    ResultCard()
                    HeadLayout()
                }
                if (editingRecord != null) {
                    // The click stamp is kept across recompositions with remember, so the delete
                    // handler can compare each click against the one it last accepted.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    Text(
                        text = stringResource(R.string.delete),
                        color = Color(0xFFF61901),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .clickable(onClick = BMIEditActivityOnMainLayoutDeleteClick(800, lastClickTime, this@BMIEditActivity))
                            .padding(12.dp)
                    )
                }
                // A new record saves through SaveRecordWithTracking and an edited one through
                // SaveRecord, and both are wrapped by whenComputable.
                commonButton(
                    Modifier.fillMaxWidth(),
                    R.string.common_save,
                    whenComputable(if (editingRecord == null) SaveRecordWithTracking(this@BMIEditActivity) else SaveRecord(this@BMIEditActivity))
                )
            }
            Dialogs()
        }
    }

    /** [save] runs only when the inputs give a BMI: an empty height gives none, and no record is saved. */
    fun whenComputable(save: () -> Unit): () -> Unit = {
        if (BmiCalculator.calculateBmi(state.buildRecord()).isFinite()) save()
        else Toast.makeText(this, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
    }

    /** The BMI the current inputs give, with its category. */
    @Composable
    private fun ResultCard() {
        // The same parsed weight fills both the kg and lbs slots of the record, so the calculator
        // finds it whatever weightUnit says. The id, time, sex and age are zero because only the
        // BMI is needed here.
        val weight = BmiState.parseDoubleOrZero(state.weight.value)
        val bmi = BmiCalculator.calculateBmi(
            BmiRecord(
                0, state.weightUnit.value, weight, weight, state.heightUnit.value,
                BmiState.parseDoubleOrZero(state.heightCm.value), BmiState.parseDoubleOrZero(state.heightFt.value),
                BmiState.parseDoubleOrZero(state.heightIn.value), 0, 0, 0, emptyList(), emptyList()
            )
        )
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(ThemeColors.cs_14_ffffff, RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(R.string.bmi), fontSize = 16.sp, color = ThemeColors.textLabel)
            // A non-finite BMI, such as one from an empty height, shows "--". Otherwise the value
            // is shown with two decimals and a '.' in any locale, so 22.857 shows as "22.86".
            Text(
                text = if (bmi.isFinite()) DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(bmi) else "--",
                fontSize = 40.sp,
                fontWeight = FontWeight.Medium,
                color = ThemeColors.cs_19_000000
            )
            // The category text and colour appear only for a finite value, because there is no
            // category to name otherwise.
            if (bmi.isFinite()) {
                Text(text = categoryName(bmi), fontSize = 16.sp, color = categoryColor(bmi))
            }
        }
    }

    /** Weight, height and their units, then age, sex, date and notes. */
    @Composable
    private fun HeadLayout() {
        val activity = this@BMIEditActivity
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .background(ThemeColors.cs_14_ffffff, RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 6.dp)
        ) {
            InputRow(R.string.weight) {
                NumberField(state.weight.value, BMIEditActivityHeadLayoutWeightInput(activity))
                // Each row gets its own remembered click stamp, so a recent tap on one row does
                // not block a tap on another.
                UnitChip(state.weightUnit.value, BMIEditActivityHeadLayoutWeightUnitClick(800, remember { mutableLongStateOf(0L) }, activity))
            }
            InputRow(R.string.height) {
                // Only "cm" shows a single field; any other height unit shows separate feet and
                // inches fields. The hidden fields keep their text in BmiState, so switching back
                // shows it again.
                if (state.heightUnit.value == "cm") {
                    NumberField(state.heightCm.value, BMIEditActivityHeadLayoutHeightCmInput(activity))
                } else {
                    NumberField(state.heightFt.value, BMIEditActivityHeadLayoutHeightFtInput(activity))
                    Text("'", fontSize = 22.sp, color = ThemeColors.textPrimary)
                    NumberField(state.heightIn.value, BMIEditActivityHeadLayoutHeightInInput(activity))
                    Text("\"", fontSize = 22.sp, color = ThemeColors.textPrimary)
                }
                UnitChip(state.heightUnit.value, BMIEditActivityHeadLayoutHeightUnitClick(800, remember { mutableLongStateOf(0L) }, activity))
            }
            ChoiceRow(R.string.age, state.age.intValue.toString(), BMIEditActivityHeadLayoutAgeClick(800, remember { mutableLongStateOf(0L) }, activity))
            ChoiceRow(R.string.bmi_sex, stringResource(state.sex.value.sexNameRes), BMIEditActivityHeadLayoutGenderClick(800, remember { mutableLongStateOf(0L) }, activity))
            ChoiceRow(R.string.bmi_date, BmiCalculator.formatDate(state.timestamp.longValue), BMIEditActivityHeadLayoutDateClick(800, remember { mutableLongStateOf(0L) }, activity))
            // Items with a negative id are passed as user note texts, and the rest by their ids as
            // system notes, which b_2.b joins into one '#'-marked line.
            val notes = b_2.b(context, state.records.filter { it.id < 0 }.map { it.text }, state.records.filter { it.id >= 0 }.map { it.id })
            // With no notes the line is empty, and the row shows the add-note prompt instead.
            ChoiceRow(
                R.string.bmi_notes,
                notes.ifEmpty { stringResource(R.string.add_note_name) },
                BMIEditActivityHeadLayoutNoteClick(800, remember { mutableLongStateOf(0L) }, activity)
            )
        }
    }

    @Composable
    private fun InputRow(label: Int, content: @Composable () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(stringResource(label), fontSize = 16.sp, color = ThemeColors.textLabel, modifier = Modifier.weight(1f))
            content()
        }
    }

    @Composable
    private fun NumberField(value: String, onValueChange: (String) -> Unit) {
        // The decimal keyboard only suggests what to type, and pasted text can still arrive, so
        // checks happen in MainLayout's effect rather than here.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            textStyle = TextStyle(fontSize = 22.sp, color = ThemeColors.textPrimary),
            modifier = Modifier.width(72.dp)
        )
    }

    @Composable
    private fun UnitChip(unit: String, onClick: () -> Unit) {
        Text(
            text = unit,
            fontSize = 14.sp,
            color = ThemeColors.accent,
            modifier = Modifier
                .background(ThemeColors.accent.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 6.dp)
        )
    }

    @Composable
    private fun ChoiceRow(label: Int, value: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(label), fontSize = 16.sp, color = ThemeColors.textLabel, modifier = Modifier.weight(1f))
            Text(value, fontSize = 16.sp, color = ThemeColors.textPrimary, maxLines = 1)
        }
    }

    @Composable
    private fun Dialogs() {
        val activity = this@BMIEditActivity
        // The weight dialog is told "lb" when the stored unit is "lbs" and "kg" for anything else.
        ChooseWeightUnitDialog(
            state.showWeightUnitDialog.value,
            if (state.weightUnit.value == "lbs") "lb" else "kg",
            WeightUnitChanged(activity),
            HideUnitDialog(activity)
        )
        if (state.showHeightUnitDialog.value) {
            Dialog(onDismissRequest = HideHeightDialog(activity)) {
                Column(
                    modifier = Modifier
                        .width(280.dp)
                        .background(ThemeColors.cs_14_ffffff, RoundedCornerShape(16.dp))
                        .padding(vertical = 8.dp)
                ) {
                    Text(stringResource(R.string.bmi_height_unit), fontSize = 18.sp, color = ThemeColors.textTitle, modifier = Modifier.padding(16.dp))
                    // The labels are the unit values themselves. A tap passes "cm" or "ft·in" to
                    // HeightUnitChanged, and HeadLayout treats any value but "cm" as feet and
                    // inches.
                    listOf("cm", "ft·in").forEach { unit ->
                        Text(
                            text = unit,
                            fontSize = 16.sp,
                            color = if (unit == state.heightUnit.value) ThemeColors.accent else ThemeColors.textPrimary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { HeightUnitChanged(activity)(unit) }
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
        ChooseAgeDialog(
            show = state.showAgeDialog.value,
            currentAge = state.age.intValue,
            onSelect = AgeChanged(activity),
            clickDialog = HideAgeDialog(activity)
        )
        ChooseSexDialog(state.showGenderDialog.value, HideSexDialog(activity), SexChanged(activity), state.sex.value)
        // Dismissing the picker only hides it and leaves the timestamp as it was; a chosen time
        // goes to TimestampPicked.
        DateTimePickerDialog(
            state.showDateDialog.value,
            state.timestamp.longValue,
            { state.showDateDialog.value = false },
            TimestampPicked(activity)
        )
        // The note dialog is given state.records directly, and its result goes to RecordsLoaded.
        ChooseNoteDialog("BMI", state.showNoteDialog.value, { state.showNoteDialog.value = false }, state.records, RecordsLoaded(activity))
        if (state.showDeleteDialog.value) {
            DeleteSureDialog(cancel = HideDeleteDialog(activity), confirm = DeleteRecord(activity))
        }
        // Leaving with back: save (and go on as the save button does) or just close.
        ExitConfirmDialog("BMI", showExitDialog, activity.whenComputable(if (editingRecord == null) SaveRecordWithTracking(activity) else SaveRecord(activity)), CloseScreen(activity))
        if (state.showLoading.value) {
            CommonLoadingDialog()
        }
    }

    companion object Launcher {
        /**
         * Fixed group key for the restart group that mainLayout opens. It must not change between
         * calls, so the composer can match that group on each recomposition.
         */
        private const val MAIN_LAYOUT_KEY = 0x6b6d49

        /** Opens the editor for a new record. */
        fun start(context: Context) {
            val intent = Intent(context, BMIEditActivity::class.java)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Stored once in the companion object, so every call of mainLayout reaches MainLayout
         * through the same lambda instance.
         */
        private val content: @Composable (BMIEditActivity) -> Unit = { it.MainLayout() }

        /**
         * The screen's root composition, called with an explicit composer: by the content of
         * onCreate (BMIEditActivityOnCreate21) and again by its restart scope
         * (BMIEditActivityOnMainLayout5).
         */
        @JvmStatic
        fun mainLayout(activity: BMIEditActivity, composer: Composer, changed: Int) {
            // This opens a group that the composer can re-run by itself when state read inside it
            // changes.
            val c = composer.startRestartGroup(MAIN_LAYOUT_KEY)
            // The compose compiler makes a composable lambda a ComposableLambda, callable with the
            // composer and change flags.
            (content as ComposableLambda).invoke(activity, c, 0)
            // endRestartGroup returns null when nothing inside read any state. Otherwise the
            // returned scope is given BMIEditActivityOnMainLayout5, built with this activity and
            // the same change flags, to run on recomposition.
            c.endRestartGroup()?.updateScope(BMIEditActivityOnMainLayout5(activity, changed))
        }
    }
}
