/*
 * Pins an element near the parent's top-end corner, 14dp from the end and 20dp from the top; the
 * object holds no state.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object WellnessMonitorEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            end.linkTo(parent.end, 14.dp)
            top.linkTo(parent.top, 20.dp)
        }
    }
}
