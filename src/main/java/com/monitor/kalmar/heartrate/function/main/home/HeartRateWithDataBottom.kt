/*
 * Constraint block that sets only the element's bottom edge, 25dp above the parent's bottom; it
 * sets no other side.
 */
package com.monitor.kalmar.heartrate.function.main.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object HeartRateWithDataBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, 25.dp)
    }
}
