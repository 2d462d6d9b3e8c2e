/*
 * Spans a child from the month view's start up to the space view, and centres it vertically in the
 * parent.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MonthConstraints(
    private val monthView: ConstrainedLayoutReference,
    private val spaceView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.start.linkTo(monthView.start)
        // Ends at spaceView's start, so the span leaves out the space view itself.
        value.end.linkTo(spaceView.start)
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
