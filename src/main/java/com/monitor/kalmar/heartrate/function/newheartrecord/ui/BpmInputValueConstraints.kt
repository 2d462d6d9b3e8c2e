/*
 * Pins an element near the parent's top-start corner, 16 dp in from the start and 31 dp down from
 * the top; being an object, it is shared by every caller.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object BpmInputValueConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(parent.top, margin = 31.dp)
        }
    }
}
