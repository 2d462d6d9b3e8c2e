/*
 * A ConstraintLayout constraint block that links the element's top to the given anchor and links
 * start and end to the parent with 30dp margins.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainSecondTop(private val secondTop : ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(secondTop)
        scope.start.linkTo(scope.parent.start, margin = 30.dp)
        scope.end.linkTo(scope.parent.end, margin = 30.dp)
    }
}
