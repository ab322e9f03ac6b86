package common

import androidx.navigation.NavBackStackEntry

/** The route argument [key] of this entry; a route that lacks it is a programming error. */
fun NavBackStackEntry.requireArg(key: String): String =
    requireNotNull(arguments?.getString(key)) { "Missing route argument $key for ${destination.route}" }
