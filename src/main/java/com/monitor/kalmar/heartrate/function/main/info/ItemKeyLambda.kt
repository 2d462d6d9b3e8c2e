package com.monitor.kalmar.heartrate.function.main.info

/** Returns keys for grid items by index. */
class ItemKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be inside items. Lazy grids reject duplicate keys, so key must give each
        // item a distinct value.
        return key(index, items[index])
    }
}
