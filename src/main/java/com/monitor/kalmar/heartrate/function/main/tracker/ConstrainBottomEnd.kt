/*
 * Reusable stateless constraint block that anchors a composable to the parent's bottom-end corner.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomEnd : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
    }
}
