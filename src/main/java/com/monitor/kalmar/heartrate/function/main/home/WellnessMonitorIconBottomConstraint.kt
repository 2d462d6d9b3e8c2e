/*
 * Sets only the vertical position of an element, putting its top 11dp below the icon's bottom.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WellnessMonitorIconBottomConstraint(
    private val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            // No horizontal link is made here, so horizontal placement depends on other links or
            // the layout's default.
            top.linkTo(icon.bottom, 11.dp)
        }
    }
}
