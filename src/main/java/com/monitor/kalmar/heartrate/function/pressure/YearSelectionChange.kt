/*
 * Wheel selection callback that stores the picked value in the shared state, then recomputes the
 * view model's pressure state from its current systolic and diastolic readings.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.runtime.MutableState

internal class YearSelectionChange(private val activity: PressureEditActivity, private val selectYear: MutableState<Int>) :
    (Int, Int) -> Unit {

    override fun invoke(index: Int, year: Int) {
        selectYear.value = year
        val viewModel = activity.viewModel
        val systolic = viewModel.systolic.intValue
        val diastolic = viewModel.diastolic.intValue
        // The highest level matching the current readings decides the state
        viewModel.state.value = PressureLevels.classify(systolic, diastolic)
    }
}
