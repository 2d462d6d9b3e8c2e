/*
 * Places a composable directly below noteAge and aligns its end with the parent's end edge.
 */
package com.monitor.kalmar.heartrate.function.main.tracker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainNoteAge(
    private val noteAge: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = it.run {
        top.linkTo(noteAge.bottom)
        end.linkTo(parent.end)
    }
}
