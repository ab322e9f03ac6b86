// Stands for androidx.compose.runtime.SnapshotStateKt (mutableStateOf, under the renamed name j).
package k0

import androidx.compose.runtime.mutableStateOf

/** mutableStateOf with the default policy, under its renamed name; hands on to the real one. */
fun <T> j(value: T): B0_2<T> = B0_2.of(mutableStateOf(value))
