// Stands for kotlinx.coroutines.flow.MutableSharedFlow.
package zw

import kotlinx.coroutines.channels.BufferOverflow

/**
 * Kotlin coroutines' MutableSharedFlow, and the function that makes one, in a renamed package; the
 * function hands on to the real one.
 */
typealias MutableSharedFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>

/** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow). */
fun <T> MutableSharedFlow(
    replay: Int = 0,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): MutableSharedFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
