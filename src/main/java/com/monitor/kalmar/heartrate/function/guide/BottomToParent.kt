/*
 * Constraint lambda pinning a composable's bottom edge to its parent's.
 */
package com.monitor.kalmar.heartrate.function.guide

import androidx.constraintlayout.compose.ConstrainScope

val bottomToParent: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
