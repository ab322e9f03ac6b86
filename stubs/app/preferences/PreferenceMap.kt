// Stands for androidx.datastore.preferences.PreferencesProto.PreferenceMap.
package app.preferences

typealias PreferenceMap = androidx.datastore.preferences.PreferencesProto.PreferenceMap
