// Stands for kotlinx.coroutines.flow.SharedFlow.
package zw

/** Kotlin coroutines' SharedFlow in a renamed package, for the Kotlin files that use it. */
typealias SharedFlow<T> = kotlinx.coroutines.flow.SharedFlow<T>
