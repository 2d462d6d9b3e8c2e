/*
 * Gives every grid item a null content type, though it still indexes items first, so an
 * out-of-range index throws.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

private class SelectedDataItemContentType(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? =
        items[index].let { null }
}
