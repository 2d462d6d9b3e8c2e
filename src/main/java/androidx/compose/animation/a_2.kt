/*
 * Four unrelated static helpers: a string length difference, an IntOffset rebuilt with a new x,
 * StringBuilder appending, and creation of a synchronized map.
 */
package androidx.compose.animation

import androidx.compose.ui.unit.IntOffset
import java.util.Collections
import java.util.HashMap

object a_2 {

    @JvmStatic
    fun a(text: String, expression: String, minus: Int): Int {
        return text.length - minus
    }

    @JvmStatic
    @JvmName("b")
    fun b(offset: IntOffset, deltaY: Int, newX: Int): IntOffset {
        // The old x is dropped: offset (3, 4) with deltaY 2 and newX 9 gives (9, 6).
        return IntOffset(newX, offset.y + deltaY)
    }

    @JvmStatic
    fun c(a: StringBuilder, b: Float, c: Char): String {
        return a
            .append(b)
            .append(c)
            .toString()
    }

    @JvmStatic
    fun d(): Map<Any, Any> {
        return Collections.synchronizedMap(HashMap<Any, Any>())
    }

}
