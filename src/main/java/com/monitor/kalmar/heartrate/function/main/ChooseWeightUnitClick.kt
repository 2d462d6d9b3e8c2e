package com.monitor.kalmar.heartrate.function.main

// Hàm lambda để mở dialog
class ChooseWeightUnitClick(private val clickDialog: () -> Unit) : () -> Unit {
    /**
     * Forwards each call straight to the dialog-opening callback it wraps.
     */
    override fun invoke() {
        clickDialog()
    }
}
