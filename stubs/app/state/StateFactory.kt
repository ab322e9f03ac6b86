// Stands for androidx.compose.runtime.SnapshotStateKt (mutableStateOf), under the renamed name app.state.StateFactory.
package app.state

import androidx.compose.runtime.MutableState

/** Compose's state builder under the name these files call it by; it hands on to the real one. */
object StateFactory {
    /** mutableStateOf. */
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}
