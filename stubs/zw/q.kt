// Stands for kotlinx.coroutines.flow.FlowKt (distinctUntilChanged, under the renamed name q).
package zw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flow.distinctUntilChanged under its renamed name; it hands on to the real function. */
fun <T> Flow<T>.q(): Flow<T> = distinctUntilChanged()
