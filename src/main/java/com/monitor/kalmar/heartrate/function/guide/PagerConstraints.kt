/*
 * Returns constraints that place an element directly below the given pager reference, centred
 * horizontally because both start and end link to the parent.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun pagerConstraints(
    pager: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit {
    return {
        end.linkTo(parent.end)
        start.linkTo(parent.start)
        top.linkTo(pager.bottom)
    }
}
