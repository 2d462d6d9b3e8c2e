/*
 * Supplies a constraint block that places an element between a spacer's bottom and another
 * element's top, centred horizontally in the parent.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Vertical position comes from both neighbours, so moving either reference moves this element.
 */
class ConstrainBelowSpace(val space: ConstrainedLayoutReference, val content: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.run {
            top.linkTo(space.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(content.top)
        }
    }

}
