package com.monitor.kalmar.heartrate.utils

import android.os.Build
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.monitor.kalmar.heartrate.App
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Rounds to the nearest pixel, so 1.5dp at density 2.0 gives 3px and 0.3dp at density 1.0 gives 0.
 * App.instance must already be set.
 */
fun dpToPx(dp: Float): Int {
    // 屏幕密度
    val density = App.instance.resources.displayMetrics.density
    return (dp * density).roundToInt()
}

/**
 * 跟踪IME是否可见。
 *
 * 在Android 11 (API 30)及更高版本上使用 [WindowInsets.isImeVisible]。
 * 在较旧版本上使用 [ViewTreeObserver.addOnGlobalLayoutListener] 检测键盘。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun imeVisible(): MutableState<Boolean> {
    // Remembered so the same state object survives recomposition and the layout listener below can
    // keep writing to it.
    val imeVisible = remember { mutableStateOf(false) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Android 11+ 直接使用 WindowInsets 检测键盘状态
        imeVisible.value = WindowInsets.isImeVisible
    } else {
        val view = LocalView.current // 获取当前视图
        // Keyed on the view, so a new view registers a new listener. onDispose removes the old one
        // so it does not outlive the composition.
        DisposableEffect(view) {
            // 添加和移除全局布局监听器
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                // Root insets are null while the view is detached, and that case reads as hidden.
                imeVisible.value = ViewCompat.getRootWindowInsets(view)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }
    return imeVisible
}

// 将 JSONArray 转换为 List<Any>
fun JSONArray.jsonArrayToList(): ArrayList<Any> {
    val list = arrayListOf<Any>()
    for (i in 0 until length()) {
        val value = get(i)
        list.add(
            when (value) {
                is JSONArray -> value.jsonArrayToList()
                is JSONObject -> value.jsonObjectToMap()
                else -> value
            }
        )
    }
    return list
}

// 将 JSONObject 转换为 Map<String, Any>
fun JSONObject.jsonObjectToMap(): LinkedHashMap<String, Any> {
    // The LinkedHashMap keeps entries in the order keys() returned them.
    val map = linkedMapOf<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = get(key)
        map[key] = when (value) {
            is JSONObject -> value.jsonObjectToMap()
            is JSONArray -> value.jsonArrayToList()
            else -> value
        }
    }
    return map
}
