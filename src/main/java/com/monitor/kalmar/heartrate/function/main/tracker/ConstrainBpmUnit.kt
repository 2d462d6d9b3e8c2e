/*
 * Centres a composable horizontally on bpmUnit and vertically between bpmText's top and bpmUnit's
 * top, so it sits in the space above bpmUnit.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBpmUnit(
    private val bpmText: ConstrainedLayoutReference,
    private val bpmUnit: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(bpmText.top)
        bottom.linkTo(bpmUnit.top)
        end.linkTo(bpmUnit.end)
        start.linkTo(bpmUnit.start)
    }
}
