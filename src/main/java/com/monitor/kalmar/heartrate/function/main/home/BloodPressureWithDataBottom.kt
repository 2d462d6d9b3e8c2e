/*
 * Constraint block that sets only the element's bottom edge, 20dp above the parent's bottom; it
 * sets no other side.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BloodPressureWithDataBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 20.dp)
    }
}
