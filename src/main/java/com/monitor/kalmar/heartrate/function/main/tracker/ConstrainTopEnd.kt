/*
 * Reusable stateless constraint block that anchors a composable to the parent's top-end corner.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopEnd : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
