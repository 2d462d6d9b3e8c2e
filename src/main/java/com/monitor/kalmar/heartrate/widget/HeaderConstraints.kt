/*
 * Pins a child 24 dp below the parent's top and centres it horizontally between the parent's start
 * and end edges.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object HeaderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.top.linkTo(value.parent.top, margin = 24.dp)
        value.start.linkTo(value.parent.start)
        value.end.linkTo(value.parent.end)
    }
}
