// Stand-in name: the maker's tracker SDK front (see AnalyticsProvider) under another name.
package analytics

typealias AnalyticsTracker = AnalyticsProvider
