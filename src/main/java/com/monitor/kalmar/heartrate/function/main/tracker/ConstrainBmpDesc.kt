/*
 * Pins a composable's top and bottom to those of bmpDesc and lines its start up with bpmText's
 * start, as a ConstrainScope block for ConstraintLayout.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBmpDesc(
    private val bmpDesc: ConstrainedLayoutReference,
    private val bpmText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope): Unit = it.run {
        bottom.linkTo(bmpDesc.bottom)
        start.linkTo(bpmText.start)
        top.linkTo(bmpDesc.top)
    }
}
