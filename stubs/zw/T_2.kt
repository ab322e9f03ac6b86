// Stands for kotlinx.coroutines.flow.StateFlowKt.
package zw

import kotlinx.coroutines.flow.MutableStateFlow

/** The StateFlow file facade of Kotlin coroutines under a renamed name; it hands on to it. */
object T_2 {
    /** MutableStateFlow. */
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
