/*
 * Exposes as Compose State whether the soft keyboard seems to be open. imeVisible adds a global
 * layout listener to the current view when it enters composition, and the ImeListenerDisposable it
 * returns removes that listener on disposal. Each layout pass rewrites the remembered state.
 */
package com.monitor.kalmar.heartrate.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun imeVisible(): State<Boolean> {
    val view = LocalView.current
    val isImeVisible = remember { mutableStateOf(false) }
    DisposableEffect(view) {
        val listener = ImeLayoutListener(view, isImeVisible)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        ImeListenerDisposable(view, listener)
    }
    return isImeVisible
}

@Composable
fun rememberImeVisibleState(): State<Boolean> = imeVisible()

internal class ImeLayoutListener(
    private val view: View,
    private val isImeVisible: MutableState<Boolean>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        updateImeState(view, isImeVisible)
    }

    companion object {

        private fun updateImeState(
            view: View,
            isImeVisible: MutableState<Boolean>,
        ) {
            val imeVisibleBottom = Rect().apply(view::getWindowVisibleDisplayFrame).bottom
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - imeVisibleBottom
            // Counts as open when the hidden strip is more than 15% of the root height. A height
            // of 2000 with a visible bottom of 1200 gives 800 > 300, so true; a 100px strip gives
            // false.
            isImeVisible.value = keypadHeight > (screenHeight * 0.15)
        }
    }
}
