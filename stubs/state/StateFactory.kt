// Stands for androidx.compose.runtime.SnapshotStateKt (mutableStateOf), under the renamed name StateFactory.create.
package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Compose's mutableStateOf under the name these files use. */
object StateFactory {
    fun <T> create(value: T): MutableState<T> = mutableStateOf(value)
}
