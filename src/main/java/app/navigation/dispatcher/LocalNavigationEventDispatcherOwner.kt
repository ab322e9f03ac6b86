package app.navigation.dispatcher

import androidx.compose.runtime.Composable
import k0.G_2
import androidx.navigationevent.NavigationEventDispatcherOwner

object LocalNavigationEventDispatcherOwner {

    /**
     * Defaults to null, so a tree with no provider falls through to the view tree lookup.
     */
    private val LocalDispatcherOwner = G_2.h<NavigationEventDispatcherOwner?> { null }

    val current: NavigationEventDispatcherOwner?
        @Composable get() =
            // First check, if we have a local dispatcher owner provided from the parent
            // if not we look for a dispatcher in the View Tree
            LocalDispatcherOwner.current ?: findViewTreeNavigationEventDispatcherOwner()
}
