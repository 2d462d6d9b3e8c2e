/*
 * Places a composable directly below timeText and aligns its end with the parent's end edge.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTimeText(
    private val timeText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(timeText.bottom)
        end.linkTo(parent.end)
    }
}
