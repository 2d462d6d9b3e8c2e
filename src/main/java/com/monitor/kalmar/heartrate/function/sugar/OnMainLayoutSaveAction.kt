/*
 * Save callback that writes the three thresholds into the activity's condition state, tagged with
 * the current sugar unit, and then hides the detail view.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.foundation.layout.BoxScope

class OnMainLayoutSaveAction(
    private val box: BoxScope,
    private val activity: TargetSugarActivity
) : (Double, Double, Double) -> Unit {

    override fun invoke(low: Double, normal: Double, high: Double) {
        val internalState = activity.stateHolder
        internalState.conditionState.value.setLow(internalState.sugarUnit.value, low)
        internalState.conditionState.value.setNormal(internalState.sugarUnit.value, normal)
        internalState.conditionState.value.setHigh(internalState.sugarUnit.value, high)
        // Cleared only after all three setters have run, so the detail view stays open if any
        // setter throws.
        internalState.isDetailShown.value = false
    }
}
