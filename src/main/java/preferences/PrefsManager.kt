package preferences

/** The settings manager, under the name some callers use. */
typealias PrefsManager = prefs.PrefsManager
