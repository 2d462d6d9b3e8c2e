/*
 * Pins a composable to the parent's start edge and links its top and bottom to the description
 * reference's, centring it vertically on that reference.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BmiDescriptionFillConstraint(
    private val bmiDescription: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(bmiDescription.top)
            bottom.linkTo(bmiDescription.bottom)
        }
    }
}
