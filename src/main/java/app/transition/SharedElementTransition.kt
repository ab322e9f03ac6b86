package app.transition

/** The shared element transition under the second package that screens import it from. */
typealias SharedElementTransition = transition.SharedElementTransition
