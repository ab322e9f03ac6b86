// Stands for androidx.compose.animation.EnterTransition.
package androidx.compose.animation

/** Compose animation's EnterTransition under a renamed name, for the Kotlin files that use it. */
typealias h_2 = EnterTransition
