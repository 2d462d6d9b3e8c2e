/*
 * Constraint lambda that pins an element's start, end and top to its parent, centring it
 * horizontally at the top.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.constraintlayout.compose.ConstrainScope

internal val PressureActivityDropdownMenu2 = { ref: ConstrainScope ->
    ref.start.linkTo(ref.parent.start)
    ref.end.linkTo(ref.parent.end)
    ref.top.linkTo(ref.parent.top)
    Unit
}
