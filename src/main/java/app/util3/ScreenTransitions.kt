/*
 * Bundles the four navigation animations a Compose Navigation destination can take, as optional
 * lambdas on AnimatedContentTransitionScope, and offers preset combinations. The presets live in
 * the companion object and build their lambdas from the private slide helpers at the end. All of
 * them are timed by one shared 350 ms tween. A null slot supplies no animation of its own for that
 * direction.
 */
package app.util3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * enterTransition runs when navigating to the destination and exitTransition when navigating away
 * from it. popEnterTransition runs when returning to it by back, and popExitTransition when
 * leaving it by back.
 */
open class ScreenTransitions(
    val enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)?,
    val exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)?,
    val popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)?,
    val popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)?,
) {

    companion object Slide {
        /**
         * One duration for every preset and helper keeps forward and back animations in step.
         */
        private val TransitionDurationMillis = 350
        val duration: Int
            get() = TransitionDurationMillis

        /**
         * Enters moving toward the start edge and, on back, leaves moving right. Start follows
         * layout direction while Right does not, so in right-to-left layouts both movements go
         * rightward.
         */
        object SlideInFromStart :
            ScreenTransitions(
                enterTransition = { this.fadeInEnter() },
                exitTransition = null,
                popEnterTransition = null,
                popExitTransition = { this.slideOutExit() }
            )

        /**
         * Enters moving toward the end edge and, on back, leaves moving left. In right-to-left
         * layouts, where end is left, both movements go leftward.
         */
        object SlideInFromEnd :
            ScreenTransitions(
                enterTransition = { this.slideInEnter() },
                exitTransition = null,
                popEnterTransition = null,
                popExitTransition = { this.fadeOutExit() }
            )

        /**
         * Sets all four slots. Entering screens, forward or back, move toward the end edge, and
         * leaving screens move left.
         */
        object SlideInBothWays :
            ScreenTransitions(
                enterTransition = { this.slideInEnterStart() },
                exitTransition = { this.slideOutExitStart() },
                popEnterTransition = { this.slideInEnterEnd() },
                popExitTransition = { this.slideOutExitEnd() }
            )

        /** Forward: the new screen slides up from the bottom. Back: it slides down out of sight. */
        object Vertical :
            ScreenTransitions(
                enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween(duration)) },
                exitTransition = null,
                popEnterTransition = null,
                popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec = tween(duration)) }
            )
    }
}

/**
 * Slides content in, moving toward the start edge.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeInEnter(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * Slides content out moving right, whatever the layout direction.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutExit(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * Slides content in, moving toward the end edge.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInEnter(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * Slides content out moving left, whatever the layout direction.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeOutExit(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * The same slide as slideInEnterEnd: content comes in moving toward the end edge.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInEnterStart(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * The same slide as fadeOutExit: content leaves moving left.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutExitStart(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * Content comes in moving toward the end edge.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideInEnterEnd(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(ScreenTransitions.duration)
    )

/**
 * Content leaves moving left, matching slideOutExitStart.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.slideOutExitEnd(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(ScreenTransitions.duration)
    )
