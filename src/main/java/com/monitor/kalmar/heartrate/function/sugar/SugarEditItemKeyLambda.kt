/*
 * Turns a key function of index and item into an index-only key lambda by reading items[index].
 */
package com.monitor.kalmar.heartrate.function.sugar

class SugarEditItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
