/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value to it, with equality and
 * hashing based on that lambda.
 */
package com.monitor.kalmar.heartrate.function.main.measure

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Any Observer that is also a FunctionAdapter equals this one when both wrap the same lambda.
     */
    override fun equals(other: Any?): Boolean =
        when {
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> this.getFunctionDelegate() == other.getFunctionDelegate()
        }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
