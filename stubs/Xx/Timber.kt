// Stands for timber.log.Timber.
package Xx

/** Timber under a renamed package, for the Kotlin files that use it. */
typealias Timber = timber.log.Timber
