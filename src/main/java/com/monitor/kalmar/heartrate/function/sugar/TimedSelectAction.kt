/*
 * Throttled select handler that passes its fixed type string to onSelect, at most once per `time`
 * ms window.
 */
package com.monitor.kalmar.heartrate.function.sugar

import androidx.compose.runtime.MutableLongState

class TimedSelectAction(
    private val time: Int,
    private val lastClickTime: MutableLongState,
    private val onSelect: (String) -> Unit,
    private val type: String
) : () -> Unit {

    override fun invoke() {
        val nowTime = System.currentTimeMillis()
        if (nowTime - time >= lastClickTime.longValue) {
            onSelect(type)
            // Recorded only after onSelect returns, so if onSelect throws, the stamp is not
            // updated.
            lastClickTime.longValue = nowTime
        }
    }
}
