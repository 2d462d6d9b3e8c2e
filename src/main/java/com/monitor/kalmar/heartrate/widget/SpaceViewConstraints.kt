/*
 * Constraint block that starts a view at spaceView's end and centers it vertically in the parent,
 * leaving the view's end edge unconstrained.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SpaceViewConstraints(private val spaceView: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(spaceView.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
