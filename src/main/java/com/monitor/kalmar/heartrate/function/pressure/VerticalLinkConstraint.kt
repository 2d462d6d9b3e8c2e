/*
 * Constraint block that links an element's start and end to the parent's, centring it
 * horizontally.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.constraintlayout.compose.ConstrainScope

internal object VerticalLinkConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
