/*
 * Constraint block for a layout element that lines its bottom up with the icon's bottom and starts
 * it 3 dp after the indicator's end.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BpmInputIndicatorConstraints(
    private val icon: ConstrainedLayoutReference,
    private val indicator: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(icon.bottom)
            // Both references must belong to the same ConstraintLayout as the element being
            // constrained.
            start.linkTo(indicator.end, margin = 3.dp)
        }
    }
}
