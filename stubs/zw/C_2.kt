// Stands for kotlinx.coroutines.flow.MutableStateFlow.
package zw

/** Kotlin coroutines' MutableStateFlow under a renamed name, for the Kotlin files that use it. */
typealias C_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
