/*
 * Constraint block that places an element 14dp in from the parent's start edge, vertically between
 * two other referenced elements.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BloodPressureWithDataAction(
    private val valueContent: ConstrainedLayoutReference,
    private val action: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 14.dp)
        // Top is tied to valueContent's bottom and bottom to action's top, so the element sits
        // centred in the gap between them.
        scope.top.linkTo(valueContent.bottom)
        scope.bottom.linkTo(action.top)
    }
}
