/*
 * Places an element right after the icon with no margin and centres it vertically on the icon,
 * because its top and bottom are linked to the icon's top and bottom edges.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BpmInputLabelConstraints(private val icon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with (scope) {
            start.linkTo(icon.end)
            top.linkTo(icon.top)
            bottom.linkTo(icon.bottom)
        }
    }
}
