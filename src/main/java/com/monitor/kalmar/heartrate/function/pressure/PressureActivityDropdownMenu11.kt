/*
 * Returns a pointer-input block that sets the shared menu flag to false on every tap it detects,
 * which closes the menu.
 */
package com.monitor.kalmar.heartrate.function.pressure

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Closes the menu on any tap.
 */
internal fun PressureActivityDropdownMenu11(showMenu: MutableState<Boolean>): suspend PointerInputScope.() -> Unit = {
    detectTapGestures {
        showMenu.value = false
    }
}
