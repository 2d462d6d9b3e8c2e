package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel

/**
 * Opens the measuring tutorial dialog. It only sets showTutorialDialog and never clears it;
 * AllDialog clears it when the dialog is dismissed.
 */
private class ShowErrorAction(private val viewModel: HeartMeasureViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showTutorialDialog.value = true
    }
}
