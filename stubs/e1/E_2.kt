// Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt.
package e1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

/** The renamed semantics property setters; each hands on to the real one. */
object E_2 {
    /** SemanticsPropertyReceiver.isTraversalGroup. */
    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver, value: Boolean) {
        receiver.isTraversalGroup = value
    }
}
