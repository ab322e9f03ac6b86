// Stands for kotlinx.coroutines.flow.FlowKt.
package zw

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

/**
 * Kotlin coroutines' flow functions (the FlowKt facade) under a renamed name, called as
 * `j_2.name(flow, ...)`; each member hands on to the real function.
 */
object j_2 {

    /** asStateFlow. */
    fun <T> b(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()

    /** combine of two flows. */
    fun <T1, T2, R> k(
        flow: Flow<T1>,
        flow2: Flow<T2>,
        transform: suspend (T1, T2) -> R,
    ): Flow<R> = combine(flow, flow2, transform)

    /** stateIn. */
    fun <T> N(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)

    /** first. */
    suspend fun <T> w(flow: Flow<T>): T = flow.first()

    /** distinctUntilChanged. */
    fun <T> q(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
