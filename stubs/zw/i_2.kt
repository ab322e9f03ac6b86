// Stands for kotlinx.coroutines.flow.FlowCollector.
package zw

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kotlin coroutines' FlowCollector under a renamed name, whose one method `emit` is here named [a].
 * Every i_2 is a FlowCollector: `emit` hands on to [a].
 */
interface i_2<T> : FlowCollector<T> {
    /** FlowCollector.emit. */
    suspend fun a(value: T)

    override suspend fun emit(value: T) = a(value)
}
