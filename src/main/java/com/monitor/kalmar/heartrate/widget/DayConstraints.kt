/*
 * Stretches a child horizontally from the year view's start to the day view's end, and centres it
 * vertically in the parent.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class DayConstraints(
    private val yearView: ConstrainedLayoutReference,
    private val dayView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.start.linkTo(yearView.start)
        // The end link has a margin of -16 dp, while the start link has none.
        value.end.linkTo(dayView.end, margin = (-16).dp)
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
