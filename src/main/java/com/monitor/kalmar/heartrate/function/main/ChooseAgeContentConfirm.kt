package com.monitor.kalmar.heartrate.function.main

import androidx.compose.runtime.MutableIntState

// Hàm lambda để xử lý khi xác nhận chọn tuổi
class ChooseAgeContentConfirm(
    private val onSelect: (Int) -> Unit,
    private val selectAge: MutableIntState
) : () -> Unit {
    /**
     * Reads the age at click time, not when this object was created.
     */
    override fun invoke() {
        onSelect(selectAge.intValue)
    }
}
