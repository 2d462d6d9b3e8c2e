package com.monitor.kalmar.heartrate.function.main.info

/** Supplies content types for grid items; every item gets a null type. */
class ItemTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Every item shares the null content type, so any item's composition can be reused for any
     * other.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
