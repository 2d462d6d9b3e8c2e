/*
 * Stateless singleton that pins a composable to the parent's bottom-end corner; an object suffices
 * because it captures no references.
 */
package com.monitor.kalmar.heartrate.function.bmi

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
