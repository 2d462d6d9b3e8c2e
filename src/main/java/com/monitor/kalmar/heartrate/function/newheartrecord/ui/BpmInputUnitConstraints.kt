/*
 * Centres an element horizontally over the input by linking its start and end to the input's
 * edges, and places its bottom 11 dp above the input's bottom.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BpmInputUnitConstraints(private val input: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with (scope) {
            start.linkTo(input.start)
            end.linkTo(input.end)
            bottom.linkTo(input.bottom, margin = 11.dp)
        }
    }
}
