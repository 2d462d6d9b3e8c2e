/*
 * Places an element directly under the title, sharing the title's start edge, with a 6dp gap
 * between the title's bottom and the element's top.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WellnessMonitorTitleConstraint(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            start.linkTo(title.start)
            top.linkTo(title.bottom, 6.dp)
        }
    }
}
