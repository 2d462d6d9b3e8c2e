/*
 * Anchors a child 16 dp in from the parent's start edge and centres it vertically, with no end
 * edge constrained.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartColumnConstraints : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.start.linkTo(value.parent.start, margin = 16.dp)
        value.top.linkTo(value.parent.top)
        value.bottom.linkTo(value.parent.bottom)
    }
}
