package storage

/**
 * The map-backed store that lasts only as long as the process, under the name the modules use
 * for it.
 */
typealias InMemoryPreferences = accountutil.PreferenceStore
