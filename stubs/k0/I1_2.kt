// Stands for androidx.compose.runtime.SnapshotStateKt.
package k0

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** The renamed snapshot-state functions that the sources call; each hands on to the real one. */
object I1_2 {
    /**
     * mutableStateOf, in its compiled form with defaults: a null [policy] (or bit 2 of [mask] set)
     * means structuralEqualityPolicy().
     */
    @JvmStatic
    @JvmOverloads
    fun <T> j(value: T, policy: SnapshotMutationPolicy<T>? = null, mask: Int = 0, marker: Any? = null): B0_2<T> =
        B0_2.of(
            mutableStateOf(
                value,
                if (policy == null || mask and 2 != 0) structuralEqualityPolicy() else policy,
            ),
        )
}
