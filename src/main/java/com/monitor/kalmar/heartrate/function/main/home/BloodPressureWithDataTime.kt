/*
 * Constraint block that places an element 3dp below time and aligns their end edges, so it hangs
 * end-aligned directly under that element.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BloodPressureWithDataTime(private val time: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(time.end)
        scope.top.linkTo(time.bottom, 3.dp)
    }
}
