package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns an element horizontally with the BPM unit label, 29dp below the top of the BPM value.
 */
internal class HeartRateBpmUnitConstraint(
    private val bpmUnit: ConstrainedLayoutReference,
    private val bpmValue: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Linking both start and end to the unit label centers this element across the label's
            // width.
            start.linkTo(bpmUnit.start, 0.dp)
            end.linkTo(bpmUnit.end, 0.dp)
            // The trailing 0.dp is the gone margin, used instead of 29dp when bpmValue is GONE.
            top.linkTo(bpmValue.top, 29.dp, 0.dp)
        }
    }
}
