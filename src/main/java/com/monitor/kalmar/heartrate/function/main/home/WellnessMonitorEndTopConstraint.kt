/*
 * Pins an element 12dp from the parent's end and 46dp below its top, with no link to any sibling
 * element.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object WellnessMonitorEndTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            end.linkTo(parent.end, 12.dp)
            top.linkTo(parent.top, 46.dp)
        }
    }
}
