/*
 * Reports each position in a linear list whose item shows at least 30% of its height on screen. It
 * reports on every scroll and on every scroll-state change. A position can be reported many times
 * during one scroll, so the listener must tolerate duplicates.
 */
package com.monitor.kalmar.heartrate.function.newsdetail

import android.graphics.Rect
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VisibleItemScrollListener(private val listener: (Int) -> Unit) : RecyclerView.OnScrollListener() {

    private fun RecyclerView.reportVisibleItems() {
        // Nothing is reported unless the list itself is visible, shown and partly on screen; lists
        // with a layout manager that is not a LinearLayoutManager are skipped.
        if (this.isVisible && this.isShown && this.getGlobalVisibleRect(Rect())) {
            (layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                val firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

                // The range comes from the first and last visible positions, so partly visible
                // items are checked too; with no items both are -1 and the null view check skips
                // it.
                for (itemPosition in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                    val item = linearLayoutManager.findViewByPosition(itemPosition)
                    val itemVisibleRect = Rect()
                    if (item != null && item.isVisible && item.isShown && item.getGlobalVisibleRect(itemVisibleRect)) {
                        // Check if the item is at least 30% visible
                        val visibleHeight = itemVisibleRect.height()
                        val itemHeight = item.measuredHeight
                        // Example: a 200 px item with 60 px on screen passes because 60 >= 60,
                        // while 59 px is not reported.
                        if (visibleHeight >= itemHeight * 0.3f) {
                            // This item is visible enough to be considered "visible"
                            listener.invoke(itemPosition)
                        }
                    }
                }
            }

        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        recyclerView.reportVisibleItems()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when(newState) {
            // All three scroll states are listed, so every state change triggers a report.
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_SETTLING -> {
                recyclerView.reportVisibleItems()
            }
        }
    }
}
