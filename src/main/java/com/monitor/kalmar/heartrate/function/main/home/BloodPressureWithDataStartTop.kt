/*
 * Constraint block that pins an element to the parent's top-start corner, 10dp in from the start
 * and 18dp down from the top.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BloodPressureWithDataStartTop : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 10.dp)
        scope.top.linkTo(scope.parent.top, 18.dp)
    }
}
