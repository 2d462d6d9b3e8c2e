/*
 * Anchors a composable to the parent's bottom and starts it right after dot's end, so it sits
 * beside dot.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainDot(
    private val dot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        bottom.linkTo(parent.bottom)
        start.linkTo(dot.end)
    }
}
