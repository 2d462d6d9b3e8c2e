package prefs

/** The store of [PrefsManager], under the name some callers use. */
typealias KeyValueStore = storage.KeyValueStore
