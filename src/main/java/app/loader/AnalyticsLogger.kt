package app.loader

import analytics.EventTracker
import tracking.EventValues

/**
 * The record editors' events: the page shown ("new" / "edit") and each item clicked (date,
 * gender, age, note, unit, ...), both tagged with the function and the add type ("add" /
 * "measure").
 */
object AnalyticsLogger {
    private const val PAGE_SHOW = "event_health_record_add_page_show"
    private const val ITEM_CLICK = "event_health_record_add_item_click"

    @JvmStatic
    fun functionName(index: Int) = EventValues.of(index)
    fun event(index: Int) = functionName(index)

    fun logPageView(function: String, addType: String, pageType: String) =
        EventTracker.logEvent(PAGE_SHOW, mapOf("function" to function, "add_type" to addType, "page_type" to pageType), null)
    fun log(function: String, addType: String, pageType: String) = logPageView(function, addType, pageType)

    fun logAction(function: String, addType: String, item: String) =
        EventTracker.logEvent(ITEM_CLICK, mapOf("function" to function, "add_type" to addType, "item" to item), null)
    fun logEvent(function: String, addType: String, item: String) = logAction(function, addType, item)

    /** Ascending order of two times. */
    @JvmStatic
    fun compareLongs(left: Long, right: Long) = left.compareTo(right)
}
