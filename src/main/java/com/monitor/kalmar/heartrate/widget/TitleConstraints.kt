/*
 * Places a child directly below the title reference, with no gap, and centres it horizontally
 * within the parent.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraints(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(value: ConstrainScope) {
        value.top.linkTo(title.bottom)
        value.start.linkTo(value.parent.start)
        value.end.linkTo(value.parent.end)
    }
}
