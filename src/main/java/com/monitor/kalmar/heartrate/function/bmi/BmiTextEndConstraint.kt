/*
 * Places a composable just past the BMI text reference's end edge, with the two top edges aligned.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BmiTextEndConstraint(val bmiText: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(bmiText.end)
            top.linkTo(bmiText.top)
        }
    }
}
