/*
 * Content-type lambda that returns null for every index, whether or not the item is null.
 */
package com.monitor.kalmar.heartrate.function.sugar

class SugarEditItemTypeLambda(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.run { null }
}
