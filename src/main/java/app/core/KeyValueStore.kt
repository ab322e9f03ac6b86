/*
 * Declares a string key-value store with counting, prefix key lookup, single-key removal and a
 * full reset.
 */
package app.core

interface KeyValueStore {
    fun count(): Int

    fun putString(key: String, `val`: String): Boolean

    fun getString(key: String, _default: String): String

    fun getKeysWithPrefix(keyPrefix: String): List<String>

    fun getStringOrNull(key: String): String?

    fun remove(key: String)

    fun reset()
}
