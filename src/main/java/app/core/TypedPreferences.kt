/*
 * Adds typed reads and writes to KeyValueStore: put and get pairs for Boolean, Int and Long, where
 * each read takes a default value, plus Observable streams of Boolean and String values and
 * string-set lookups.
 */
package app.core

import io.reactivex.Observable

/** Key-value store with typed preference values. */
interface TypedPreferences : KeyValueStore {
    fun putBoolean(key: String, value: Boolean): Boolean
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun observeBoolean(key: String, defaultValue: Boolean): Observable<Boolean>
    fun putInt(key: String, value: Int): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun putLong(key: String, value: Long): Boolean
    fun getLong(key: String, defaultValue: Long): Long
    fun observeString(key: String): Observable<String>
    fun observeStringOrDefault(key: String, default: String): Observable<String>
    fun getStringSet2(key: String): Set<String>?
    fun hasStringIn(key: String, options: Set<String>): Boolean
}
