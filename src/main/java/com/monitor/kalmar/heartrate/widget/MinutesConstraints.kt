/*
 * Spans a child from the hour view's start to the minutes view's end, and centres it vertically in
 * the parent.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MinutesConstraints(
    private val hourView: ConstrainedLayoutReference,
    private val minutesView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        // Only the start link has a margin, -16 dp against hourView's start.
        value.start.linkTo(hourView.start, margin = (-16).dp)
        value.end.linkTo(minutesView.end)
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
