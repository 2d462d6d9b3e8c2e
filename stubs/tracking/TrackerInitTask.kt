// Stand-in for the maker's tracker SDK start-up task, which can't be had here: it starts the
// tracker front (analytics.AnalyticsProvider) with its queued configurations.
package tracking

import analytics.AnalyticsProvider

class TrackerInitTask(private val tracker: AnalyticsProvider) : Runnable {
    override fun run() = tracker.start()
}
