/*
 * Normalises and range-checks the weight and height text fields kept in the activity state. Each
 * call first strips one leading dot from the weight. Then, only when the keyboard flag given at
 * construction is false, it clamps weight, centimetre height, feet and inches to fixed bounds. A
 * value out of bounds is replaced by the nearest bound and a too-small or too-large toast is
 * shown. Text that fails to parse is replaced by a fixed default with no toast, and empty fields
 * are left alone.
 */
package com.monitor.kalmar.heartrate.function.bmi

import android.content.Context
import android.widget.Toast
import com.monitor.kalmar.heartrate.R

/**
 * imeVisible is captured once when the validator is built, and each call reads that captured value
 * rather than any live keyboard state.
 */
class InputValidator(
    private val activity: BMIEditActivity,
    private val imeVisible: Boolean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        var weight = activity.state.weightValue.value
        // Only the first character is dropped, so ".5" becomes "5" and "..5" becomes ".5"; this
        // runs even while the keyboard is up.
        if (weight.startsWith(".")) weight = weight.drop(1)
        activity.state.weightValue.value = weight

        // Values are clamped to their allowed ranges only once the keyboard is hidden
        if (!imeVisible) {
            // Weight is checked against the bounds of whichever unit is currently selected.
            activity.state.weightValue.value?.let { checkWeight(it) }
            activity.state.heightCm.value.let { h ->
                if (h.isNotEmpty()) {
                    try {
                        // Example: "20" is below 30.5, so the field becomes "30.5" with a
                        // too-small toast; "abc" throws and falls back to "180.0".
                        val d = h.toDouble()
                        when {
                            d < 30.5 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
                                activity.state.heightCm.value = "30.5"
                            }
                            d > 248.9 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_large, Toast.LENGTH_LONG).show()
                                activity.state.heightCm.value = "248.9"
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.state.heightCm.value = "180.0"
                    }
                }
            }
            activity.state.heightFeet.value.let { f ->
                if (f.isNotEmpty()) {
                    try {
                        // toInt rejects decimals, so "5.5" lands in the catch and becomes "5";
                        // valid feet run from 1 to 8.
                        val i = f.toInt()
                        when {
                            i < 1 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
                                activity.state.heightFeet.value = "1"
                            }
                            i > 8 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_large, Toast.LENGTH_LONG).show()
                                activity.state.heightFeet.value = "8"
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.state.heightFeet.value = "5"
                    }
                }
            }
            activity.state.heightInches.value.let { inch ->
                if (inch.isNotEmpty()) {
                    try {
                        // Inches run from 0 to 11; "14" becomes "11" with a too-large toast, and
                        // unparsable text becomes "7".
                        val i = inch.toInt()
                        when {
                            i < 0 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
                                activity.state.heightInches.value = "0"
                            }
                            i > 11 -> {
                                Toast.makeText(context, R.string.heart_input_value_too_large, Toast.LENGTH_LONG).show()
                                activity.state.heightInches.value = "11"
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        activity.state.heightInches.value = "7"
                    }
                }
            }
        }
    }

    /**
     * Checks only the units "lbs" and "kg", so any other unit value or an empty string leaves the
     * weight unchanged. The bounds are 2 to 560 for lbs and 0.9 to 254 for kg. Parse failures fall
     * back to "180.0" and "80.0" respectively.
     */
    private fun checkWeight(w: String) {
        if (w.isNotEmpty() && activity.state.weightUnit.value == "lbs") {
            try {
                val d = w.toDouble()
                when {
                    d < 2 -> {
                        Toast.makeText(context, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
                        activity.state.weightValue.value = "2.0"
                    }
                    d > 560 -> {
                        Toast.makeText(context, R.string.heart_input_value_too_large, Toast.LENGTH_LONG).show()
                        activity.state.weightValue.value = "560.0"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activity.state.weightValue.value = "180.0"
            }
            return
        }
        if (w.isNotEmpty() && activity.state.weightUnit.value == "kg") {
            try {
                val d = w.toDouble()
                when {
                    d < 0.9 -> {
                        Toast.makeText(context, R.string.heart_input_value_too_small, Toast.LENGTH_LONG).show()
                        activity.state.weightValue.value = "0.9"
                    }
                    // Example: "300" in kg is above 254, so the field becomes "254.0" and a
                    // too-large toast is shown.
                    d > 254 -> {
                        Toast.makeText(context, R.string.heart_input_value_too_large, Toast.LENGTH_LONG).show()
                        activity.state.weightValue.value = "254.0"
                    }
                }
            } catch (e: Exception) {
                activity.state.weightValue.value = "80.0"
            }
        }
    }
}
