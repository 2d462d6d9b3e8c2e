/*
 * Constraint block that puts an element 4dp below bloodPressure. Because both its start and end
 * are linked to the parent with 14dp insets, it is centred horizontally between those insets.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BloodPressureWithDataBloodPressure(private val bloodPressure: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 14.dp)
        scope.end.linkTo(scope.parent.end, 14.dp)
        scope.top.linkTo(bloodPressure.bottom, 4.dp)
    }
}
