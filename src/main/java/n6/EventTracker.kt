package n6

/** The app's event logger, under the name some callers use. */
typealias EventTracker = analytics.EventTracker
