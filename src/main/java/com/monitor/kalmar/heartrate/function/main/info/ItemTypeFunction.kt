/*
 * Reports a null type for every index.
 */
package com.monitor.kalmar.heartrate.function.main.info

class ItemTypeFunction(
    private val items: List<Any>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // Still throws IndexOutOfBoundsException for an out-of-range index.
        items[index]
        return null
    }
}
