/*
 * Semantics block that sets the receiver's designInfoProvider to the given MotionMeasurer. The
 * suppressions permit the library-internal designInfoProvider property, and the opt-in covers the
 * experimental motion types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.constraintlayout.compose.ExperimentalMotionApi::class)

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ContentWidgetMotionSemantics5(private val measurer: MotionMeasurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
