/*
 * Turns an index into a key by calling key with the index and its item.
 */
package com.monitor.kalmar.heartrate.function.main.info

class ItemKeyFunction(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
