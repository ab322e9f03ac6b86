/*
 * Bulk helpers on SharedPreferences: they remove several keys in one edit, copy listed or
 * all-but-listed entries into another preferences file, and test for a key.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit

fun SharedPreferences.removeKeys(vararg userKeys: String) {
    edit {
        userKeys.forEach { remove(it) }
    }
}

fun SharedPreferences.copyKeysTo(dest: SharedPreferences, keys: List<String>) {
    dest.edit {
        // Inside dest.edit the receiver is the editor, so all reads the source's entries; dest
        // keys missing from the source are left untouched.
        all.forEach { (key, value) ->
            if (key in keys) {
                // Each value is written with the put for its stored type, and values of other
                // types are skipped.
                when (value) {
                    is String -> putString(key, value)
                    is Set<*> -> {
                        // SharedPreferences stores only string sets, so the unchecked cast matches
                        // what getAll returns.
                        @Suppress("UNCHECKED_CAST")
                        putStringSet(key, value as Set<String>)
                    }
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }
        }
    }
}

fun SharedPreferences.copyKeysExcept(dest: SharedPreferences, whitelistedKeys: List<String>) {
    dest.edit {
        all.forEach { (key, value) ->
            if (key !in whitelistedKeys) {
                when (value) {
                    is String -> putString(key, value)
                    is Set<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        putStringSet(key, value as Set<String>)
                    }
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }
        }
    }
}

fun SharedPreferences.hasKey(userKey: String): Boolean {
    return contains(userKey)
}
