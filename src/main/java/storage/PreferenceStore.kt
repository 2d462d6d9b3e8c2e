package storage

/** The same store as [KeyValueStore], under the name some callers use. */
typealias PreferenceStore = KeyValueStore
