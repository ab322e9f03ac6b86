// Stands for androidx.lifecycle.SavedStateHandle (set, under the renamed name d).
package androidx.lifecycle

/** SavedStateHandle.set under its renamed name: saves value under key. */
fun <T> SavedStateHandle.d(key: String, value: T?) {
    set(key, value)
}
