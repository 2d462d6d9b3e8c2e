package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel

/**
 * Marks the measurement as failed. It only sets hasError and never clears it.
 */
private class ShowErrorAction(private val viewModel: HeartMeasureViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hasError.value = true
    }
}
