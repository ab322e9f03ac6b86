// Stands for kotlinx.coroutines.channels.BufferOverflow.
package yw

/** Kotlin coroutines' BufferOverflow in a renamed package, for the Kotlin files that use it. */
typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow
