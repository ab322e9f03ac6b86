package app.util3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Adds a composable destination that animates with [screenTransitions]: by default the new screen
 * slides in from the end and slides back out when popped. A transition that the chosen
 * [ScreenTransitions] leaves null falls back to the NavHost's own.
 */
fun NavGraphBuilder.composableWithTransitions(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    screenTransitions: ScreenTransitions = ScreenTransitions.Slide.SlideInFromEnd,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    composable(
        route = route,
        arguments = arguments,
        enterTransition = screenTransitions.enterTransition,
        exitTransition = screenTransitions.exitTransition,
        popEnterTransition = screenTransitions.popEnterTransition,
        popExitTransition = screenTransitions.popExitTransition,
        content = content,
    )
}

/** The string argument [name] of this destination, which its route requires. */
fun NavBackStackEntry.requireStringArgument(name: String): String =
    requireNotNull(arguments?.getString(name)) { "Missing argument $name" }
