/*
 * Places a composable directly beneath the given description reference, with its start edge
 * aligned to that reference's start edge.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BmiDescriptionBottomConstraint(
    private val bmiDescription: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Its function type matches the block that ConstraintLayout's constrainAs takes.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(bmiDescription.bottom)
            start.linkTo(bmiDescription.start)
        }
    }
}
