// Stands for kotlinx.coroutines.Dispatchers.
package ww

/** Kotlin coroutines' Dispatchers in a renamed package, for the Kotlin files that use it. */
typealias Dispatchers = kotlinx.coroutines.Dispatchers
