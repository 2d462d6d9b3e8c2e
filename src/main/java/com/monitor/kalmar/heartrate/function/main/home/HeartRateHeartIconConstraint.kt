/*
 * Places an element 5dp after the BPM value's end and fits it vertically between a point 2dp below
 * the heart value icon and the BPM value's bottom.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeartRateHeartIconConstraint(
    private val bpmValue: ConstrainedLayoutReference,
    private val heartValueIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(bpmValue.end, 5.dp)
            // With both top and bottom linked, the element is centred in that span by default
            // unless it is taller than the span.
            top.linkTo(heartValueIcon.bottom, 2.dp)
            bottom.linkTo(bpmValue.bottom, 0.dp)
        }
    }
}
