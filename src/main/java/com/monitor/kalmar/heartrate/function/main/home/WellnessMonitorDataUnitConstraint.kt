/*
 * Puts an element 4dp before the start of the data unit element, with its top 29dp below the
 * parent's top.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WellnessMonitorDataUnitConstraint(
    private val dataUnit: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            // Linking the end rather than the start makes the element grow leftward from the data
            // unit, so longer content never overlaps it.
            end.linkTo(dataUnit.start, 4.dp)
            top.linkTo(parent.top, 29.dp)
        }
    }
}
