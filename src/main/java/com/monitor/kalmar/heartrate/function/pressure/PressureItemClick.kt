/*
 * Debounced handler for a dropdown option. When at least time milliseconds have passed since the
 * last accepted click, it closes the menu and stores the item as the view model's selection. It
 * then loads averages for that item and records the click time.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/** The name the dropdown menu content uses for the option click. */
typealias PressureActivity1 = PressureItemClick

class PressureItemClick(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val activity: PressureActivity,
    private val item: SelectItem,
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        val LocalLastClick = lastClickTime
        if (currentTime - time >= LocalLastClick.longValue) {
            showMenu.value = false
            activity.viewModel.selectedItem.value = item
            // Runs after selectedItem is set, so the load starts with the new selection already in
            // place.
            activity.viewModel.loadAverages(item)
            // The time is stored only when a click is accepted, so ignored clicks do not extend
            // the wait.
            LocalLastClick.longValue = currentTime
        }
    }
}
