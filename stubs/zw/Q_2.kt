// Stands for kotlinx.coroutines.flow.StateFlow.
package zw

/** Kotlin coroutines' StateFlow under a renamed name, for the Kotlin files that use it. */
typealias Q_2<T> = kotlinx.coroutines.flow.StateFlow<T>
