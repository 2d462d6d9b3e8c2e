/*
 * Places an element with its start at the BPM value's start and fits it vertically between the BPM
 * value's bottom and the action element's top.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeartRateActionConstraint(
    private val bpmValue: ConstrainedLayoutReference,
    private val action: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(bpmValue.start)
            // With both top and bottom linked and no margins, the element is centred in the gap
            // between the two anchors by default.
            top.linkTo(bpmValue.bottom)
            bottom.linkTo(action.top)
        }

    }

}
