/*
 * Dismiss handler that clears the same show-dialog flag the add click action sets to true.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableState

internal class SugarEditDialogDismissAction(private val showDialogFlag: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showDialogFlag.value = false
    }
}
