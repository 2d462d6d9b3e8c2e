/*
 * Constraint block passed to constrainAs as a function object. It places a view horizontally
 * between dayView's end and hourView's start, and centers it vertically in the parent.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DayViewConstraints(private val dayView: ConstrainedLayoutReference, private val hourView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(dayView.end)
            end.linkTo(hourView.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
