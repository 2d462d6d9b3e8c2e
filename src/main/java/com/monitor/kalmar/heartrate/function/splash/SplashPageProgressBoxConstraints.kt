/*
 * Links the element's top and bottom to the parent's edges, which centers it vertically at the
 * default bias.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope

internal val ProgressBoxConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
