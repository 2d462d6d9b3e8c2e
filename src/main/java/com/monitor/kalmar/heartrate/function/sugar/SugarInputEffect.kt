/*
 * Validates the typed sugar reading once the soft keyboard hides and clamps it into the current
 * unit's range. The view model's noteText is cleaned and parsed into sugarValue, and
 * updateSugarState then runs with the current unit, so sugarValue is always assigned before that
 * call.
 */
package com.monitor.kalmar.heartrate.function.sugar

import android.content.Context
import android.widget.Toast
import com.monitor.kalmar.heartrate.R

suspend fun sugarInputEffect(
    imeVisible: Boolean,
    activity: SugarEditActivity,
    context: Context
) {
    // While the keyboard is visible the function returns without changing anything.
    if (!imeVisible) {
        val input = activity.viewModel.noteText.value
        // A leading decimal point is dropped from the typed text
        activity.viewModel.noteText.value =
            if (input.startsWith(".")) input.drop(1) else input
        val num = activity.viewModel.noteText.value
        try {
            run {
                when {
                    num.toDouble().isInfinite() || num.toDouble().isNaN() || num.isEmpty() -> throw NumberFormatException()
                    // For example, 10 in MG is below the minimum of 18, so both the value and the
                    // text become 18.0 and a toast is shown.
                    num.toDouble() < activity.viewModel.sugarUnit.value.limitMinVal() -> {
                        activity.viewModel.sugarValue.value =
                            activity.viewModel.sugarUnit.value.limitMinVal()
                        activity.viewModel.noteText.value =
                            activity.viewModel.sugarValue.value.toString()
                        Toast.makeText(context, R.string.bp_note_min_vertica_one, Toast.LENGTH_LONG)
                            .show()
                        activity.viewModel.updateSugarState(activity.viewModel.sugarUnit.value)
                    }

                    num.toDouble() > activity.viewModel.sugarUnit.value.limitMaxVal() -> {
                        activity.viewModel.sugarValue.value =
                            activity.viewModel.sugarUnit.value.limitMaxVal()
                        activity.viewModel.noteText.value =
                            activity.viewModel.sugarValue.value.toString()
                        Toast.makeText(context, R.string.bp_note_max_vertica_one, Toast.LENGTH_LONG)
                            .show()
                        activity.viewModel.updateSugarState(activity.viewModel.sugarUnit.value)
                    }

                    else -> {
                        activity.viewModel.sugarValue.value = num.toDouble()
                        activity.viewModel.updateSugarState(activity.viewModel.sugarUnit.value)
                    }
                }
            }
        } catch (e: Exception) {
            // Parse failures such as "1.2.3" reset sugarValue to the unit's minimum but leave
            // noteText as typed.
            run {
                activity.viewModel.apply {
                    sugarValue.value = sugarUnit.value.limitMinVal()
                    updateSugarState(sugarUnit.value)
                }
            }
        }
    }
}
