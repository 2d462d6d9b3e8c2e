/*
 * Anchors a vertical chain to the BPM value, so the chain's span starts 15dp below the BPM value's
 * top and ends at its bottom.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.VerticalChainScope

internal class HeartRateBpmValueChainConstraint(
    private val bpmValue: ConstrainedLayoutReference
) : (VerticalChainScope) -> Unit {
    override fun invoke(constrainAs: VerticalChainScope) {
        constrainAs.apply {
            // The 15dp margin shortens the span the chain is laid out in and moves it downward.
            top.linkTo(bpmValue.top, 15.dp)
            bottom.linkTo(bpmValue.bottom, 0.dp)
        }
    }
}
