/*
 * Content-type function for indexed items where every index maps to null.
 */
package com.monitor.kalmar.heartrate.function.pressure

internal class ItemsIndexedTypeLambda(private val items: List<Any?>) : (Int) -> Any? {


    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
