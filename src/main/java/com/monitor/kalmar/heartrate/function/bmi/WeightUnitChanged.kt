/*
 * Switches the weight unit between pounds and kilograms and converts the entered weight to match.
 * The unit dialog always closes first, and choosing the unit already in use returns with nothing
 * else changed. Otherwise the state unit, the key_weight_unit entry and the weight text are
 * updated, in that order.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.browser.trusted.j_2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WeightUnitChanged(
    private val activity: BMIEditActivity
) : (String) -> Unit {
    override fun invoke(newUnit: String) {
        activity.state.showUnitDialog.value = false
        // The picker's "lb" corresponds to the stored "lbs", so this catches pounds chosen while
        // pounds are active.
        if (newUnit == "lb" && activity.state.weightUnit.value == "lbs") return
        if (activity.state.weightUnit.value == newUnit) return

        // Any value other than "lb" is handled as kilograms by the else branch.
        if (newUnit == "lb") {
            activity.state.weightUnit.value = "lbs"
            val editor = j_2.c("commonConfig").Editor()
            editor.putString("key_weight_unit", "lbs")
            editor.commit()
            // If the weight text does not parse, the unit still changes but the number stays as
            // typed.
            try {
                val kg = activity.state.weightValue.value.toDouble()
                val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                activity.state.weightValue.value = df.format(kg / 0.45359237)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            activity.state.weightUnit.value = "kg"
            val editor = j_2.c("commonConfig").Editor()
            editor.putString("key_weight_unit", "kg")
            editor.commit()
            try {
                val lb = activity.state.weightValue.value.toDouble()
                // Example: 176.37 lbs × 0.45359237 gives "80.00" kg.
                val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                activity.state.weightValue.value = df.format(lb * 0.45359237)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
