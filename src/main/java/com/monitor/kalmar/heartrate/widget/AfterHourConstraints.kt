/*
 * Starts a child at the hour view's end edge, with no margin.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class AfterHourConstraints(
    private val hourView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.start.linkTo(hourView.end)
        // Tying both top and bottom to the parent centres the child vertically.
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
