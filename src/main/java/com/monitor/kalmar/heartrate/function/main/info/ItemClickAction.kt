/*
 * Holds a click handler and an item, and calls the handler with that item when invoked without
 * arguments.
 */
package com.monitor.kalmar.heartrate.function.main.info

import com.global.localnews.db.News

internal class ItemClickAction(
    private val onClick: ((News) -> Unit),
    private val item: Any
) : Function0<Unit> {

    /**
     * Invoked with the clicked news item.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onClick as (Any) -> Unit)(item)
    }
}
