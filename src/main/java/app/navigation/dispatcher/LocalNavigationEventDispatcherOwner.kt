package app.navigation.dispatcher

import J2.d_2
import androidx.compose.runtime.Composable
import k0.G_2

object LocalNavigationEventDispatcherOwner {

    /**
     * Defaults to null, so a tree with no provider falls through to the view tree lookup.
     */
    private val LocalDispatcherOwner = G_2.h<d_2?> { null }

    val current: d_2?
        @Composable get() =
            // First check, if we have a local dispatcher owner provided from the parent
            // if not we look for a dispatcher in the View Tree
            LocalDispatcherOwner.current ?: findViewTreeNavigationEventDispatcherOwner()
}
