/*
 * Removes the IME layout listener from the view's tree observer when the Compose effect leaves
 * composition.
 */
package com.monitor.kalmar.heartrate.utils

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

internal class ImeListenerDisposable(
    private val view: View,
    private val listener: ImeLayoutListener,
) : DisposableEffectResult {

    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
