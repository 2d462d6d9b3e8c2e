/*
 * Supplies a stateless constraint block that only links an element's top to its parent's top.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParent: (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.run {
            top.linkTo(parent.top)
        }
    }

}
