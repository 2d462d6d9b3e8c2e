/*
 * Centers the app name horizontally and puts its top 14 dp below the bottom of the head icon that
 * is passed in.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintsAppName(
    private val headIconRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(headIconRef.bottom, 14.dp)
    }
}
