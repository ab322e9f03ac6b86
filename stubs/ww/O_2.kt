// Stands for kotlinx.coroutines.CoroutineScope.
package ww

/** Kotlin coroutines' CoroutineScope under a renamed name, for the Kotlin files that use it. */
typealias O_2 = kotlinx.coroutines.CoroutineScope
