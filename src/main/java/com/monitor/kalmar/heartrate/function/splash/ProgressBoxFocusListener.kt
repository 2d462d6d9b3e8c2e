/*
 * Focus-change callback whose invoke takes the FocusState and leaves it unread.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.focus.FocusState

internal object ProgressBoxFocusListener : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
    }
}
