// Stands for androidx.compose.animation.AnimatedContentScope.
package v

/** AnimatedContentScope under its renamed package: the same type. */
typealias AnimatedContentScope = androidx.compose.animation.AnimatedContentScope
