// Stands for androidx.compose.animation.AnimatedVisibilityScope.
package v

/** The renamed form of AnimatedVisibilityScope: the same type. */
typealias e_2 = androidx.compose.animation.AnimatedVisibilityScope
