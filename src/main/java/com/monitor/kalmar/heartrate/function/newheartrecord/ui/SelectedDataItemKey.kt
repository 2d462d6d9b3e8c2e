/*
 * Adapts an (index, item) key function to the grid's index-only key callback by looking the item
 * up in items.
 */
package com.monitor.kalmar.heartrate.function.newheartrecord.ui

private class SelectedDataItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
