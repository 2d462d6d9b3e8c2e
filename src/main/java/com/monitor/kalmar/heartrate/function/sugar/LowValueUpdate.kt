/*
 * Input callback that stores extractDecimal's result for the raw text into the shared low state.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableState
import com.monitor.kalmar.heartrate.utils.extractDecimal

class LowValueUpdate(
    private val low: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        low.value = extractDecimal(it)
    }
}
