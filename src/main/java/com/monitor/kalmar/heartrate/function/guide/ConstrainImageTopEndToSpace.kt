/*
 * Supplies a constraint block that aligns an element's top with an image reference's top and its
 * end with a spacer's end.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainImageTopEndToSpace(val image: ConstrainedLayoutReference, val space: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.run {
            top.linkTo(image.top)
            end.linkTo(space.end)
        }
    }
}
