/*
 * Holds the Compose state of a BMI entry screen: dialog flags, the typed weight and height as
 * strings, sex, age, a timestamp, an editing id and a list of note items. The units, sex and age
 * start from stored "commonConfig" values, and the other inputs start from fixed defaults.
 * buildRecord reads all of this state at once and turns it into a BmiRecord, so the inputs should
 * be settled before it is called. standards supplies the eight rows of the category table, which
 * match BmiCalculator's bands.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.browser.trusted.j_2
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.saveAge
import com.monitor.kalmar.heartrate.function.main.saveSex
import com.monitor.kalmar.heartrate.utils.SEX
import note.NoteItem
import prefs.PrefsManager
import app.bmi.BmiRecord

class BmiState {

    companion object {
        // Returns 0.0 for unparsable, infinite or NaN input
        @JvmStatic
        fun parseDoubleOrZero(value: String): Double{
            // Blank or half-typed text such as "" or "." throws here and ends as 0.0 after the
            // stack trace is printed, so bad text never makes buildRecord fail.
            try {
                val doubleValue = value.toDouble()
                if (doubleValue.isInfinite() || doubleValue.isNaN()) {
                    throw NumberFormatException()
                }
                return doubleValue
            } catch (e: Exception) {
                e.printStackTrace()
                return 0.0
            }
        }


    }
    val showUnitDialog = mutableStateOf(false)
    val showHeightDialog = mutableStateOf(false)
    val showSexDialog = mutableStateOf(false)
    /**
     * Falls back to "lbs" when the stored value is null. buildRecord treats any other value as
     * kilograms.
     */
    val weightUnit = mutableStateOf(j_2.c("commonConfig").getString("key_weight_unit", null) ?: "lbs")
    /**
     * Falls back to "ft·in". Only the exact text "cm" makes the cm field count when BMI is
     * computed.
     */
    val heightUnit = mutableStateOf(j_2.c("commonConfig").getString("key_height_unit", null) ?: "ft·in")
    // 180 lbs, shown in the saved unit.
    val weightValue = mutableStateOf(if (weightUnit.value == "kg") "81.65" else "180.00")
    /**
     * All three height fields keep their text whatever the unit, and buildRecord stores all three,
     * so the unused ones travel along unchanged.
     */
    val heightFeet = mutableStateOf("5")
    val heightInches = mutableStateOf("7")
    val heightCm = mutableStateOf("180.00")

    val sex = mutableStateOf(SEX.fromId(j_2.c("commonConfig").getInt("key_config_sex", SEX.MALE.id)))

    val age = mutableIntStateOf(PrefsManager.getInstance(App.getInstance()).getPreferences("commonConfig").getInt("key_config_age", 33))


    /**
     * Read once when the state is created, and it stays that time unless something writes to it.
     */
    val timestamp = mutableLongStateOf(System.currentTimeMillis())

    val bmiValue = mutableDoubleStateOf(17.6)


    /**
     * -1 marks a new record. Any other value is the id of the record being edited, and it picks
     * the branch in buildRecord.
     */
    val editingId = mutableLongStateOf(-1L)

    /**
     * Example: 180 lbs gives weightKg round(8164.66)/100 = 81.65, and 81.65 kg gives weightLbs
     * round(18000.74)/100 = 180.01. Switching units back and forth can therefore drift by a
     * hundredth.
     */
    fun buildRecord(): BmiRecord {
        val weightUnitValue = weightUnit.value
        // The typed number goes to the field of its unit; the other field gets it converted.
        val typedWeight = parseDoubleOrZero(weightValue.value)
        val weightLbsValue = if (weightUnitValue == "lbs") typedWeight else Math.round(typedWeight / 0.45359237 * 100) / 100.0
        val weightKgValue = if (weightUnitValue == "lbs") Math.round(typedWeight * 0.45359237 * 100) / 100.0 else typedWeight

        val heightUnitValue = heightUnit.value
        val heightCmValue = parseDoubleOrZero(heightCm.value)
        val heightFtValue = parseDoubleOrZero(heightFeet.value)
        val heightInValue = parseDoubleOrZero(heightInches.value)

        val timeMillis = timestamp.value
        // Items with a negative id add their text to userNote. Items with id 0 or more add only
        // their id to systemNote, and each group keeps its list order.
        val notes = records.filter { it.id < 0 }.map { it.text }
        val images = records.filter { it.id >= 0 }.map { it.id }
        val sexValue = sex.value.id
        val ageValue = age.value
        val editId = editingId.value

        // Only a new record calls saveAge and saveSex, and it goes out with id 0. An edit keeps
        // its id and leaves those saved values alone.
        if (editId == -1L) {
            saveAge(ageValue)
            saveSex(sexValue)
            return BmiRecord(
                id = 0L,
                weightUnit = weightUnitValue,
                weightLbs = weightLbsValue,
                weightKg = weightKgValue,
                heightUnit = heightUnitValue,
                heightCm = heightCmValue,
                heightFt = heightFtValue,
                heightIn = heightInValue,
                time = timeMillis,
                sex = sexValue,
                age = ageValue,
                systemNote = images,
                userNote = notes
            )
        }

        return BmiRecord(
            id = editId,
            weightUnit = weightUnitValue,
            weightLbs = weightLbsValue,
            weightKg = weightKgValue,
            heightUnit = heightUnitValue,
            heightCm = heightCmValue,
            heightFt = heightFtValue,
            heightIn = heightInValue,
            time = timeMillis,
            sex = sexValue,
            age = ageValue,
            systemNote = images,
            userNote = notes
        )
    }

    val showDeleteDialog = mutableStateOf(false)
    val showDateDialog = mutableStateOf(false)
    val showNoteDialog = mutableStateOf(false)
    /**
     * These getters return the same MutableState objects, so a write through either name shows
     * through both.
     */
    val showGenderDialog get() = showSexDialog
    val showWeightUnitDialog get() = showUnitDialog
    val showHeightUnitDialog get() = showHeightDialog
    val weight get() = weightValue
    val heightFt get() = heightFeet
    val heightIn get() = heightInches
    val showAgeDialog = mutableStateOf(false)
    val showWeightDialog = mutableStateOf(false)

    val records = mutableStateListOf<NoteItem>()

    val showHeightInputDialog = mutableStateOf(false)

    val showLoading = mutableStateOf(false)

    /**
     * Titles are looked up once, when the state is built, in the language
     * AppLanguageHelper.mContext has at that moment. Colours and ranges must stay in step with
     * BmiCalculator's categoryColor and categoryName, and position runs 0 to 7 in rising BMI.
     */
    val standards = arrayListOf(
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.severely_underweight),
            lineColor = Color(0xFFC800FF),
            selectedColor = Color(0xFFF6DBFF),
            description = "<16.0",
            position = 0
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.underweight),
            lineColor = Color(0xFF0054FF),
            selectedColor = Color(0xFFD9E7FE),
            description = "16.0-16.9",
            position = 1
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.moderately_underweight),
            lineColor = Color(0xFF14DCE8),
            selectedColor = Color(0xFFC7FCF9),
            description = "17.0-18.4",
            position = 2

        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.blood_pressure_normal),
            lineColor = Color(0xFF03DB5B),
            selectedColor = Color(0xFFD6FEDF),
            description = "18.5-24.9",
            position = 3
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.overweight),
            lineColor = Color(0xFFFBAF00),
            selectedColor = Color(0xFFFFFBDF),
            description = "25.0-29.9",
            position = 4
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.obese_class_1),
            lineColor = Color(0xFFFF7700),
            selectedColor = Color(0xFFFFEDDD),
            description = "30.0-34.9",
            position = 5
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.obese_class_2),

            lineColor = Color(0xFFF05E0C),
            selectedColor = Color(0xFFFBDED1),
            description = "35.0-39.9",
            position = 6
        ),
        StandardMessage(
            title = AppLanguageHelper.mContext.getString(R.string.obese_class_3),
            lineColor = Color(0xFFF61901),
            selectedColor = Color(0xFFFFDDE1),
            description = ">=40.0",
            position = 7
        )
    )
}
