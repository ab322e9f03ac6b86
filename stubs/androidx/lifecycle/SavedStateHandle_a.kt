// Stands for androidx.lifecycle.SavedStateHandle (get, under the renamed name a).
package androidx.lifecycle

/** SavedStateHandle.get under its renamed name: the value saved under key, or null. */
fun <T> SavedStateHandle.a(key: String): T? = get<T>(key)
