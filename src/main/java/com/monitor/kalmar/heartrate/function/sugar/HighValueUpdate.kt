/*
 * Input callback that stores extractDecimal's result for the raw text into the shared high state.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableState
import com.monitor.kalmar.heartrate.utils.extractDecimal

class HighValueUpdate(
    private val high: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        high.value = extractDecimal(it)
    }
}
