/*
 * Holds the editable state of one blood pressure reading for a Compose edit screen and writes it
 * to the database when saved. Systolic, diastolic, pulse, state, time and notes start from fixed
 * defaults, while age and sex come from the "commonConfig" preferences. The UI changes these
 * observable values and dialog flags, then calls save or savePressure. That call chooses between
 * updating the record that recordId names and inserting a new one, depending on isUpdate. The
 * getters below expose the same state objects under other names, so a change made through either
 * name is seen through both.
 */
package com.monitor.kalmar.heartrate.function.pressure

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import pressuredata.PressureRecord
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.saveAge
import com.monitor.kalmar.heartrate.function.main.saveSex
import com.monitor.kalmar.heartrate.ui.theme.ThemeColors
import com.monitor.kalmar.heartrate.utils.SEX
import notes.NoteItem
import prefs.PrefsManager
import java.util.Date

class PressureEditViewModel(context: Context) : ViewModel() {
    val systolic = mutableIntStateOf(103)
    val diastolic = mutableIntStateOf(76)
    val pulse = mutableIntStateOf(74)

    val state = mutableStateOf(PressureState.Normal)
    val isUnlocked = mutableStateOf(true)
    val isSystolicEditing = mutableStateOf(false)
    val isUpdate = mutableStateOf(false)
    val isLoadingAd = mutableStateOf(false)
    val isPulseEditing = mutableStateOf(false)
    val showAgeDialog = mutableStateOf(false)
    val showSexDialog = mutableStateOf(false)
    val isStateEditing = mutableStateOf(false)
    /**
     * Read once when the view model is built; 33 is used when no age has been saved yet.
     */
    val age = mutableIntStateOf(PrefsManager.getInstance(App.getContext()).getSharedPreferences("commonConfig").getInt("key_config_age", 33))
    /**
     * Falls back to the id of SEX.MALE when nothing is stored under the key.
     */
    val sex = mutableStateOf(SEX.fromId(PrefsManager.getInstance(App.getContext()).getSharedPreferences("commonConfig").getInt("key_config_sex", SEX.MALE.id)))
    val recordTime = mutableLongStateOf(Date().time)
    /**
     * Only the update path reads this; the insert path passes 0L as the id instead.
     */
    val recordId = mutableLongStateOf(-1)

    val records = mutableStateListOf<NoteItem>()
    val isLoading = mutableStateOf(false)
    val pressureDao = AppDatabase.getInstance(context).getFourthDao()

    // The names PressureEditActivity uses for the fields above.
    val isEdit get() = isUpdate
    val editId get() = recordId
    val pressureState get() = state
    val notes get() = records
    val repository get() = pressureDao
    val showNoteDialog = mutableStateOf(false)
    val showTimeDialog = mutableStateOf(false)
    val showDeleteDialog = mutableStateOf(false)
    val showExitDialog = mutableStateOf(false)
    /**
     * One entry per editable reading, in the order systolic, diastolic, pulse; both pressures use
     * 20 and 300, pulse uses 40 and 220.
     */
    val metricSpecs = arrayListOf(
        EditMessage(
            context.getString(R.string.systolic), context.getString(R.string.mmHg),
            ThemeColors.SystolicColor, 20, 300, ThemeColors.SystolicSecondaryColor
        ),
        EditMessage(
            context.getString(R.string.diastolic), context.getString(R.string.mmHg),
            ThemeColors.DiastolicColor, 20, 300, ThemeColors.DiastolicSecondaryColor
        ),
        EditMessage(
            context.getString(R.string.pulse), context.getString(R.string.bpm),
            ThemeColors.PulseColor, 40, 220, ThemeColors.PulseSecondaryColor
        ),
    )
    /**
     * One entry per graded state, from Hypotension up to HypertensiveCrisis, each with its colour
     * and two string resources.
     */
    val stateRanges = arrayListOf(
        StandardMessage(PressureState.Hypotension, ThemeColors.HypotensionColor, R.string.hypotension_systolic, R.string.hypotension_diastolic),
        StandardMessage(PressureState.Normal, ThemeColors.NormalColor, R.string.normal_systolic, R.string.normal_diastolic),
        StandardMessage(PressureState.Elevated, ThemeColors.ElevatedColor, R.string.elevated_systolic, R.string.elevated_diastolic),
        StandardMessage(PressureState.StageOneHypertension, ThemeColors.StageOneHypertensionColor, R.string.stage_one_systolic, R.string.stage_one_diastolic),
        StandardMessage(PressureState.StageTwoHypertension, ThemeColors.StageTwoHypertensionColor, R.string.stage_two_systolic, R.string.stage_two_diastolic),
        StandardMessage(PressureState.HypertensiveCrisis, ThemeColors.HypertensiveCrisisColor, R.string.crisis_systolic, R.string.crisis_diastolic),
    )
    val editItems get() = metricSpecs
    val levelItems get() = stateRanges

    /**
     * Only delegates, so both names save in the same way.
     */
    fun save(context: PressureEditActivity) = savePressure(context)

    /**
     * 保存血压记录
     */
    fun savePressure(context: PressureEditActivity) {
        // In both branches the notes are split by sign: items with code 0 or above are stored as
        // codes, and items with a negative code are stored as their text. For example, codes 2, -1
        // and 5 give the code list [2, 5] plus the text of the -1 item.
        if (isUpdate.value) {
            pressureDao.updateRecord(
                PressureRecord(
                    recordId.longValue,
                    state.value.name,
                    systolic.intValue,
                    diastolic.intValue,
                    pulse.intValue,
                    age.intValue,
                    sex.value.id,
                    records.filter { it.code >= 0 }.map { it.code },
                    records.filter { it.code < 0 }.map { it.text },
                    Date().time,
                    recordTime.longValue
                )
            )
        } else {
            // Only a new record also stores the chosen sex and age as the defaults for the next
            // screen; editing an existing record leaves them unchanged.
            saveSex(sex.value.id)
            saveAge(age.intValue)
            pressureDao.insertRecord(
                PressureRecord(
                    0L,
                    state = state.value.name,
                    systolicValue = systolic.intValue,
                    diastolicValue = diastolic.intValue,
                    pulseValue = pulse.intValue,
                    age = age.intValue,
                    sex = sex.value.id,
                    systemNote = records.filter { it.code >= 0 }.map { it.code },
                    userNote = records.filter { it.code < 0 }.map { it.text },
                    insertStamp = Date().time,
                    updateStamp = recordTime.longValue
                )
            )
        }
    }
}
