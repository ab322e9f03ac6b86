// Stands for androidx.compose.runtime.SnapshotStateKt (mutableStateOf).
package k0

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.structuralEqualityPolicy

/** mutableStateOf under its renamed package; hands on to the real one. */
fun <T> mutableStateOf(
    value: T,
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
): androidx.compose.runtime.MutableState<T> = androidx.compose.runtime.mutableStateOf(value, policy)
