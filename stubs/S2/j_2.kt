// Stands for androidx.savedstate.SavedStateRegistryOwner.
package S2

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The renamed form of SavedStateRegistryOwner: every j_2 is one; [of] makes a real owner into a
 * j_2 that hands its registry and lifecycle on.
 */
interface j_2 : SavedStateRegistryOwner {
    companion object {
        @JvmStatic
        fun of(owner: SavedStateRegistryOwner): j_2 = owner as? j_2 ?: Handing(owner)
    }

    private class Handing(private val owner: SavedStateRegistryOwner) : j_2 {
        override val savedStateRegistry: SavedStateRegistry get() = owner.savedStateRegistry

        override val lifecycle: Lifecycle get() = owner.lifecycle
    }
}
