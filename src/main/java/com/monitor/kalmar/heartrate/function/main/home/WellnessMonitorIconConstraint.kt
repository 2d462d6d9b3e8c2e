/*
 * Places an element 12dp after the icon's end and 13dp below the parent's top, so its vertical
 * position does not follow the icon.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WellnessMonitorIconConstraint(
    private val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            start.linkTo(icon.end, 12.dp)
            top.linkTo(parent.top, 13.dp)
        }
    }

}
