package com.monitor.kalmar.heartrate.utils.compose

import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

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

/**
 * A clickable that passes on at most one tap per `time` ms; each element keeps its own last
 * accepted tap time.
 */
fun Modifier.multipleClickable(time: Int = 800, onClick: () -> Unit): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable(onClick = ClickThrottleAction(time, onClick, lastClickTime))
}

/** multipleClickable with its default 800 ms window. */
fun Modifier.noDoubleClick(onClick: () -> Unit): Modifier = multipleClickable(onClick = onClick)
