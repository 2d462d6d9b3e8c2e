/*
 * Pins an element 12dp in from the parent's end and fits it vertically between 5dp below the
 * divider and 7dp above the parent's bottom.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WellnessMonitorDividerConstraint(
    private val divider: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            end.linkTo(parent.end, 12.dp)
            // With both top and bottom linked, the element is centred in that span by default.
            top.linkTo(divider.bottom, 5.dp)
            bottom.linkTo(parent.bottom, 7.dp)
        }
    }
}
