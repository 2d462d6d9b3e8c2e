/*
 * Edit-icon click handler that opens the activity's input dialog with index + 1, so index 0 opens
 * entry 1.
 */
package com.monitor.kalmar.heartrate.function.sugar

internal class SugarEditItemIconClickAction(
    private val activity: SugarEditActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        activity.showInputDialog(index + 1)
    }
}
