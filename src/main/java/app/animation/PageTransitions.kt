/*
 * Supplies ScreenTransitions with horizontal slide animations. A push moves screens toward the
 * left and a pop toward the right, with fades added on the push exit and on both pop sides. Each
 * lambda wraps its call in with(PageTransitions) so the private scope extensions below resolve
 * inside the superclass constructor arguments.
 */
package app.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import app.util3.ScreenTransitions

/**
 * Push and pop transitions between screens
 */
object PageTransitions : ScreenTransitions(
    enterTransition = { with(PageTransitions) { enterPushTransition() } },
    exitTransition = { with(PageTransitions) { exitPushTransition() } },
    popEnterTransition = { with(PageTransitions) { enterPopTransition() } },
    popExitTransition = { with(PageTransitions) { exitPopTransition() } },
) {

    private fun AnimatedContentTransitionScope<*>.enterPushTransition() =
        slideIntoContainer(SlideDirection.Left, tween(390))

    // The slide ends at 250 ms while the fade runs to 390 ms, so the old screen keeps fading after
    // it has finished moving.
    private fun AnimatedContentTransitionScope<*>.exitPushTransition() =
        slideOutOfContainer(SlideDirection.Left, tween(250)) + fadeOut(tween(390))

    private fun AnimatedContentTransitionScope<*>.enterPopTransition() =
        slideIntoContainer(SlideDirection.Right, tween(300)) + fadeIn(tween(390))

    private fun AnimatedContentTransitionScope<*>.exitPopTransition() =
        slideOutOfContainer(SlideDirection.Right, tween(300)) + fadeOut(tween(390))
}
