/*
 * Starts a child 4 dp after the year view's end edge and centres it vertically in the parent, with
 * no end edge constrained.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class YearEndConstraints(
    private val yearView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.start.linkTo(yearView.end, margin = 4.dp)
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
