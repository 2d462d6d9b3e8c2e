/*
 * Places a composable directly below the given BMI text reference, with its start edge fixed to
 * the parent's start rather than to that text.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BmiTextBottomConstraint(val bmiText: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(bmiText.bottom)
            start.linkTo(parent.start)
        }
    }
}
