/*
 * Reusable stateless constraint block that anchors a composable to the parent's top-start corner.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopStart : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
