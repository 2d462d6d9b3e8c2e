package com.monitor.kalmar.heartrate.function.heartmeasure.ui

import com.monitor.kalmar.heartrate.function.heartmeasure.HeartMeasureViewModel

/**
 * Has the same effect as ShowErrorAction: it opens the measuring tutorial dialog by setting
 * showTutorialDialog to true, and nothing else.
 */
private class ShowErrorTitleAction(private val viewModel: HeartMeasureViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showTutorialDialog.value = true
    }
}
