/*
 * Input callback that stores extractDecimal's result for the raw text into the shared normal
 * state.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableState
import com.monitor.kalmar.heartrate.utils.extractDecimal

class NormalValueUpdate(
    private val normal: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        normal.value = extractDecimal(it)
    }
}
