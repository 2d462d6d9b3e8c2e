/*
 * Centers the agreement box horizontally and pins its bottom 12 dp above the parent's bottom edge.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val ConstraintsAgreementBox: ConstrainScope.() -> Unit = {
    centerHorizontallyTo(parent)
    bottom.linkTo(parent.bottom, 12.dp)
}
