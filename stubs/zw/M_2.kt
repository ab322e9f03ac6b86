// Stands for kotlinx.coroutines.flow.SharingStarted.
package zw

import kotlinx.coroutines.flow.SharingStarted

/**
 * Kotlin coroutines' SharingStarted under a renamed name: [a] stands for SharingStarted.Companion,
 * whose getter hands out the real sharing policy.
 */
object M_2 {
    /** Stands for SharingStarted.Companion. */
    @JvmField
    val a: Policies = Policies()

    /** The policies of SharingStarted.Companion under their renamed getters. */
    class Policies internal constructor() {
        /** SharingStarted.Eagerly. */
        fun c(): SharingStarted = SharingStarted.Eagerly
    }
}
