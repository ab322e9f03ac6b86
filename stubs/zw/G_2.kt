// Stands for kotlinx.coroutines.flow.SharedFlow.
package zw

/** Kotlin coroutines' SharedFlow under a renamed name, for the Kotlin files that use it. */
typealias G_2<T> = kotlinx.coroutines.flow.SharedFlow<T>
