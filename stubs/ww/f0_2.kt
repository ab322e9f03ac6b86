// Stands for kotlinx.coroutines.Dispatchers.
package ww

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Kotlin coroutines' Dispatchers under a renamed name, for the Kotlin files that use it. */
typealias f0_2 = Dispatchers

/** Dispatchers.Main. */
fun Dispatchers.c(): MainCoroutineDispatcher = Main

/** MainCoroutineDispatcher.immediate. */
fun MainCoroutineDispatcher.C1(): MainCoroutineDispatcher = immediate

/** Dispatchers.Default. */
fun Dispatchers.a(): kotlinx.coroutines.CoroutineDispatcher = Default
