package com.monitor.kalmar.heartrate.function.main

import com.monitor.kalmar.heartrate.widget.wheel_picker.FWheelPickerState

// Hàm lambda để xử lý khi chọn đơn vị cân nặng
class ChooseWeightUnitSelect(
    private val onSelect: (String) -> Unit,
    private val arrayList: List<String>,
    private val state: FWheelPickerState
) : () -> Unit {
    /**
     * Uses the picker's index at confirm time, which must lie within arrayList.
     */
    override fun invoke() {
        onSelect(arrayList[state.currentIndex])
    }
}
