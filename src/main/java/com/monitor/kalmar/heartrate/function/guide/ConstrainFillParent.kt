/*
 * Supplies a shared constraint block that pins an element to the parent's top, start and end, with
 * height set to fill its constraints.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainFillParent: (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.run {
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            height = Dimension.fillToConstraints
        }
    }
}
