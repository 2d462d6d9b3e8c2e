// Stand-in name: the maker's tracker SDK front (analytics.AnalyticsProvider) where the shrinker left it.
package q5

typealias AnalyticsProvider = analytics.AnalyticsProvider
