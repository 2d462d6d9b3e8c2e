package kvstore

/** The store of prefs.PrefsManager, under the name some callers use. */
typealias KeyValueStore = storage.KeyValueStore
