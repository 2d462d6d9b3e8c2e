/*
 * Turns a stored BMI record into what its card shows: toBmiDisplay takes the BMI from
 * BmiCalculator, picks a description from the ascending band list, and formats weight and height
 * in the record's units.
 */
package display

import androidx.annotation.StringRes
import app.bmi.BmiRecord
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.function.bmi.BmiCalculator
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A BMI record as its card shows it. [displayDate] is "day/month" ("07/Mar"), [weight] and
 * [height] carry the record's own units, [birthday] is the birth year its age gives.
 */
data class BmiDisplay(
    val time: Long,
    val bmi: Double,
    val displayDate: String,
    @StringRes val description: Int,
    val weight: String,
    val height: String,
    val birthday: String,
)

/** Same bands as BmiCalculator.categoryName. */
private val descriptions = listOf(
    16.0 to R.string.bmi_desc_severely_underweight,
    17.0 to R.string.bmi_desc_underweight,
    18.5 to R.string.bmi_desc_moderately_underweight,
    25.0 to R.string.bmi_desc_normal,
    30.0 to R.string.bmi_desc_overweight,
    35.0 to R.string.bmi_desc_obese_1,
    40.0 to R.string.bmi_desc_obese_2,
)

fun toBmiDisplay(record: BmiRecord): BmiDisplay {
    val bmi = BmiCalculator.calculateBmi(record)
    /**
     * Locale.US keeps a dot separator, so 72.5 kg shows "72.5" whatever the device locale.
     */
    val oneDecimal = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US))
    val weight = if (record.weightUnit == "lbs") {
        "${oneDecimal.format(record.weightLbs)} lbs"
    } else {
        "${oneDecimal.format(record.weightKg)} kg"
    }
    /**
     * Any unit other than cm shows feet and inches, each truncated: 5.9 ft and 7.6 in give 5'7".
     */
    val height = if (record.heightUnit == "cm") {
        "${oneDecimal.format(record.heightCm)} cm"
    } else {
        "${record.heightFt.toInt()}'${record.heightIn.toInt()}\""
    }
    /**
     * The birth year is the record's own year, not the current one, minus the stored age.
     */
    val year = Calendar.getInstance().apply { timeInMillis = record.time }.get(Calendar.YEAR)
    /**
     * The first band whose limit exceeds bmi wins, so the list must stay ascending: 22.0 gives
     * normal, and 40.0 or more falls through to obese class 3.
     */
    return BmiDisplay(
        time = record.time,
        bmi = bmi,
        displayDate = SimpleDateFormat("dd/MMM", Locale.getDefault()).format(Date(record.time)),
        description = descriptions.firstOrNull { bmi < it.first }?.second ?: R.string.bmi_desc_obese_3,
        weight = weight,
        height = height,
        birthday = (year - record.age).toString(),
    )
}
