/*
 * Semantics lambda that sets the receiving node's designInfoProvider to a MotionMeasurer; the file
 * opts into the experimental motion API and suppresses visibility errors so this non-public
 * property can be assigned.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.constraintlayout.compose.ExperimentalMotionApi::class)

package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.designInfoProvider

class MotionDesignInfo(
    private val measurer: MotionMeasurer
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
