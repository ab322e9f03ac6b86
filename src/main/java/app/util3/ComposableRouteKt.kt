package app.util3

import F2.composable
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
/**
 * A wrapper for the [NavGraphBuilder.composable] function which supports [ScreenTransitions].
 *
 * @receiver The [NavGraphBuilder] to add this route to.
 * @param route The route for the composable.
 * @param arguments The route's named arguments.
 * @param deepLinks The deep links to associate with this route.
 * @param transitions The screen transitions to perform when entering and exiting this route.
 * @param content The composable content of the route.
 */
fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    transitions: ScreenTransitions = ScreenTransitions.Slide.SlideInFromStart,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // This calls the library overload, not this function, because the transition parameter names
    // differ. Each of the four transitions comes from the single ScreenTransitions value.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = transitions.enterTransition,
        exitTransition = transitions.exitTransition,
        popEnterTransition = transitions.popEnterTransition,
        popExitTransition = transitions.popExitTransition,
        content = content
    )
}
