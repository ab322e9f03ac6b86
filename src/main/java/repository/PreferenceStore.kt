package repository

/**
 * The SharedPreferences-backed store, under the name the modules use for it.
 */
typealias PreferenceStore = app.core.PreferenceStore
