// Stands for kotlinx.coroutines.CoroutineDispatcher.
package ww

import kotlinx.coroutines.CoroutineDispatcher

/** Kotlin coroutines' CoroutineDispatcher under a renamed name, for the Kotlin files that use it. */
typealias K_2 = CoroutineDispatcher
