package com.monitor.kalmar.heartrate.function.pressure

class IndexedItemNull(private val items : List<Any?>) : Function1<Int, Any?>{
    override fun invoke(index: Int): Any? {
        // The item is only looked up; no content type is given
        items[index]
        // Always null. The lookup above still throws for an index outside items.
        return null
    }
}
