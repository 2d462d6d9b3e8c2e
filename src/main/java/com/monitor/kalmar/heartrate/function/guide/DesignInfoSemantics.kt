/*
 * Builds a semantics block that sets a ConstraintLayout Measurer as the design-info provider; the
 * suppressions let this file reach library members that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.monitor.kalmar.heartrate.function.guide

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

fun designInfoSemantics(measurer: Measurer): SemanticsPropertyReceiver.() -> Unit {
    return {
        designInfoProvider = measurer
    }
}
