// Stands for androidx.compose.material.icons.Icons.
package b0

import androidx.compose.material.icons.Icons

/**
 * The renamed form of the Icons object: [a] is its one instance (Icons.INSTANCE) and [a] on it
 * gives Icons.Default.
 */
class a_2 private constructor() {
    /** Icons.Default (the filled icons). */
    fun a(): Icons.Filled = Icons.Default

    companion object {
        /** Icons.INSTANCE. */
        @JvmField
        val a: a_2 = a_2()
    }
}
