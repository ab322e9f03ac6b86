/*
 * Typed SavedStateHandle reads: one seeds and returns a default, and the other throws when the key
 * is absent.
 */
package app.util3

import androidx.lifecycle.SavedStateHandle

fun <T> SavedStateHandle.savedStateOrDefault(key: String, initial: T): T {
    val value = get<T>(key)
    // A key stored as null counts as absent and is overwritten with initial.
    if (value == null) {
        this[key] = initial
        return initial
    }
    return value
}

fun <T> SavedStateHandle.requireSavedState(key: String): T {
    return get<T>(key)!!
}
