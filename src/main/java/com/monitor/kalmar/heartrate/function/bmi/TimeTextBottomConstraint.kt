/*
 * Places a composable directly beneath the given time text reference, with its end edge fixed to
 * the parent's end rather than to that text.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TimeTextBottomConstraint(private val timeText: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(timeText.bottom)
            end.linkTo(parent.end)
        }
    }
}
