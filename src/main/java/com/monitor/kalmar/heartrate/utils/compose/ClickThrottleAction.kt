package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.runtime.MutableLongState

/**
 * Runs onClick at most once per `time` ms. Rejected taps leave lastClickTime unchanged, so they
 * don't extend the wait.
 */
private class ClickThrottleAction(private val time: Int, private val onClick: () -> Unit, private val lastClickTime: MutableLongState) : () -> Unit {
    override fun invoke() {
        val timeNow = System.currentTimeMillis()
        // 检查距离上次点击的时间是否超过设定的阈值
        if ((timeNow - time) >= lastClickTime.longValue) {
            // 调用传入的点击回调
            onClick.invoke()
            // 更新最后点击时间
            lastClickTime.longValue = timeNow
        }
    }
}
