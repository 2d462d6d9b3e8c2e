/*
 * Constraint block that pins a view to the parent's bottom and spans it from parent start to end;
 * the save button uses it.
 */
package com.monitor.kalmar.heartrate.widget

import androidx.constraintlayout.compose.ConstrainScope

val ParentEdgeConstraints = { constrainScope: ConstrainScope ->
    with(constrainScope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
    Unit
}
