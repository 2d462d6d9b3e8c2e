/*
 * Adapts an (index, item) key function to take just an index, fetching items[index].
 */
package com.monitor.kalmar.heartrate.function.pressure

class IndexedItemKey(private val key : Function2<Int, Any?, Any>, private val items : List<Any?>) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
