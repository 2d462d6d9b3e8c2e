/*
 * Constraint block that pins an element to the parent's top-end corner, inset 10dp from both the
 * end and top edges.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BloodPressureWithDataEndTop : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 10.dp)
        scope.top.linkTo(scope.parent.top, 10.dp)
    }
}
