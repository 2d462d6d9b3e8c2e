package analytics

/** [EventTracker] under the name some callers use. */
typealias EventLogger = EventTracker
