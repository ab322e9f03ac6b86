package core

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/** The back stack entry of [route] in [navController], or null when the route is not on the stack. */
fun findRouteOrNull(navController: NavController, route: String): NavBackStackEntry? =
    try {
        navController.getBackStackEntry(route)
    } catch (e: IllegalArgumentException) {
        null
    }
