/*
 * Backs the blood sugar entry screen with Compose state for the reading, its unit, the age and
 * sex, the dialogs and the notes. changeUnit converts the reading in place and then reclassifies
 * it through updateSugarState. saveRecord inserts a new row or updates the synced one, and it also
 * writes the condition and unit back to preferences. It writes age and sex back only when
 * inserting.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import note.NoteItem
import prefs.PrefsManager
import app.sugar.SugarRecord
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.database.AppDatabase
import com.monitor.kalmar.heartrate.function.main.saveAge
import com.monitor.kalmar.heartrate.function.main.saveSex
import com.monitor.kalmar.heartrate.utils.SEX
import java.util.Date

/**
 * Holds the entry screen's state. The unit, age, sex and condition (loadConditionState) are read
 * from preferences once, at construction.
 */
class SugarViewModel(private val appContext: Context) : ViewModel() {
    val isLoading = mutableStateOf(false)
    val isSynced = mutableStateOf(false)
    /**
     * Used as the row id in saveRecord's update branch, so it must hold the synced record's id
     * whenever isSynced is true.
     */
    val lastRecordTime = mutableLongStateOf(-1L)

    val sugarUnit = mutableStateOf(
        PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig")
            .getString("key_sugar_unit", SugarUnit.MG.name)?.let { SugarUnit.valueOf(it) }
            ?: SugarUnit.MG
    )
    /**
     * The starting reading is 80 in MG; with MG stored, convertValue returns 80.0 unchanged,
     * otherwise it is shown in the stored unit.
     */
    val sugarValue = mutableDoubleStateOf(convertValue(SugarUnit.MG, sugarUnit.value, 80.0))
    val sugarState = mutableStateOf(SugarState.Normal)
    val showConditionDialog = mutableStateOf(false)
    val showSexDialog = mutableStateOf(false)
    val showAgeDialog = mutableStateOf(false)
    val showNoteDialog = mutableStateOf(false)
    val showDateDialog = mutableStateOf(false)
    /**
     * The defaults of 33 and male apply when commonConfig holds nothing; saveRecord writes these
     * back only when inserting.
     */
    val age = mutableIntStateOf(
        PrefsManager.get(App.getInstance()).getStore("commonConfig").getInt("key_config_age", 33)
    )
    val sex = mutableStateOf(
        SEX.fromId(
            PrefsManager.get(App.getInstance()).getStore("commonConfig").getInt("key_config_sex", SEX.MALE.id)
        )
    )

    val currentTime = mutableLongStateOf(Date().time)

    val conditionState = mutableStateOf(ConditionState.Default)

    val showDeleteDialog = mutableStateOf(false)

    val noteText = mutableStateOf("")

    /**
     * The sign of value sorts the notes at save time: negative means a note the user wrote, kept
     * by its text, and zero or more means a system note, kept by its value.
     */
    val records = mutableStateListOf<NoteItem>()

    private val sugarDao = AppDatabase.getInstance(appContext).sugarRecordDao()

    init {
        // Init blocks run after the property initializers above them, so conditionState already
        // exists when this assigns it.
        loadConditionState()
    }

    fun loadConditionState() {
        // Reads the key saveConditionState writes; a missing value gives Default, and a name that
        // is not a constant makes valueOf throw.
        val data = PrefsManager.get(App.getInstance()).getStore("sugarBloodConfig")
            .getString("key_sugar_range", null)?.let { ConditionState.valueOf(it) }
            ?: ConditionState.Default
        conditionState.value = data
    }

    /**
     * Every lower bound is inclusive and every upper bound exclusive, so a reading equal to
     * getNormal is PreDiabetes and one equal to getHigh is Diabetes. targetUnit must be the unit
     * sugarValue is currently in, or the comparison mixes units.
     */
    fun updateSugarState(targetUnit: SugarUnit) {
        val sugar = sugarValue.doubleValue
        // The thresholds come from the condition chosen for this reading.
        val defaultState = conditionState.value
        sugarState.value = when {
            sugar < defaultState.getLow(targetUnit) -> SugarState.Low
            sugar >= defaultState.getLow(targetUnit) && sugar < defaultState.getNormal(targetUnit) -> SugarState.Normal
            sugar >= defaultState.getNormal(targetUnit) && sugar < defaultState.getHigh(targetUnit) -> SugarState.PreDiabetes
            else -> SugarState.Diabetes
        }
    }

    fun changeUnit(it: SugarUnit) {
        // Choosing the unit already shown changes nothing, which keeps the value from being
        // converted twice.
        if (sugarUnit.value != it) {
            sugarUnit.value = it
            sugarValue.doubleValue = if (it == SugarUnit.MG) {
                // Both branches convert into the new unit, because convertValue only checks that
                // the two units differ and then applies the target's formula.
                convertValue(SugarUnit.MMOL, it, sugarValue.doubleValue)
            } else {
                convertValue(SugarUnit.MG, SugarUnit.MMOL, sugarValue.doubleValue)
            }
            // The state is recomputed with thresholds in the new unit, because the number itself
            // has changed. The chosen condition stays.
            updateSugarState(it)
        }
    }

    fun saveRecord() {
        // isSynced decides between updating the row with id lastRecordTime and inserting a new
        // one.
        if (isSynced.value) {
            // 更新
            val userNote = records.filter { item ->
                item.value < 0
            }.map { it.text }

            // Only these values are kept, so a system note's text is not saved.
            val systemNotes = records.filter { item ->
                item.value >= 0
            }.map { it.value }

            // The condition is saved before the database write in both branches, so the next
            // screen starts from the condition of this reading.
            saveConditionState(conditionState.value)
            sugarDao.updateRecord(
                SugarRecord(
                    lastRecordTime.longValue, sugarState.value.name, sugarValue.doubleValue, sugarUnit.value.name,
                    age.intValue, sex.value.id, systemNotes, userNote, conditionState.value.name,
                    currentTime.longValue, Date().time
                )
            )
        } else {
            // 插入
            //保存最后一次年龄、性别
            saveAge(age.intValue)
            // Age and sex become the defaults for the next entry only when a new record is
            // inserted, not when one is updated.
            saveSex(sex.value.id)

            val userNote = records.filter { item ->
                item.value < 0
            }.map { it.text }

            val systemNotes = records.filter { item ->
                item.value >= 0
            }.map {
                it.value
            }

            saveConditionState(conditionState.value)
            // The new row is given id 0, unlike the update branch, which reuses lastRecordTime.
            sugarDao.insertRecord(
                SugarRecord(
                    0, sugarState.value.name, sugarValue.doubleValue, sugarUnit.value.name,
                    age.intValue, sex.value.id, systemNotes, userNote, conditionState.value.name,
                    currentTime.longValue, Date().time
                )
            )
        }

        // The unit is saved after either branch, so the next screen opens in the unit of the last
        // saved reading.
        saveSugarUnit(sugarUnit.value)

    }
}
