// Stands for kotlinx.coroutines.flow.FlowKt (merge, under the renamed name G).
package zw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/** merge(vararg flows) under its renamed name; it hands on to the real function. */
fun <T> G(vararg flows: Flow<T>): Flow<T> = merge(*flows)
