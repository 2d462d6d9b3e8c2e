package events

/** The app's event logger, under the name some callers use. */
typealias EventTracker = analytics.EventTracker
