package com.monitor.kalmar.heartrate.function.main

// Hàm lambda bị vô hiệu hóa
class ChooseWeightUnitNoop : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // Do nothing
    }
}
