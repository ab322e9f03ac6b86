// Stands for kotlinx.coroutines.flow.FlowKt (flowOf of one value, under the renamed name B).
package zw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** flowOf(value) under its renamed name; it hands on to the real function. */
fun <T> B(value: T): Flow<T> = flowOf(value)
