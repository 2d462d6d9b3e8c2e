/*
 * Static helpers that create a float snapshot state and store it with a Composer, and that build
 * strings by appending an int and further text onto a prefix.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.applovin.exoplayer2.l.q_2

object c_2 {

    @JvmStatic
    fun a(
        value: Float,
        policy: SnapshotMutationPolicy<Float>?,
        mask: Int,
        marker: Any?,
        composer: Composer
    ): MutableState<Float> {
        // Bit 2 of the mask selects the default structural equality policy.
        val state = mutableStateOf(value, if ((mask and 2) != 0) structuralEqualityPolicy() else policy!!)
        // The state goes into the composer's remembered slot. This line runs only if mask and 2
        // was nonzero or policy was non-null, because the !! above throws otherwise.
        composer.updateRememberedValue(state)
        return state
    }

    @JvmStatic
    fun b(base: String, number: Int, delimiter: Char): String {
        return StringBuilder(base)
            .append(number)
            .append(delimiter)
            .toString()
    }

    @JvmStatic
    fun c(prefix: String, number: Int, message: String) {
        // The message goes to q_2.h as the first argument and the joined prefix and number as the
        // second.
        q_2.h(message, StringBuilder(prefix).append(number).toString())
    }

    @JvmStatic
    fun d(
        a: StringBuilder,
        b: Int,
        c: String,
        d: Int,
        e: String,
    ) {
        a.append(b)
            .append(c)
            .append(d)
            .append(e)
    }

}
