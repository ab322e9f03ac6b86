// Stands for kotlinx.coroutines.flow.asSharedFlow (ShareKt).
package zw

import kotlinx.coroutines.flow.asSharedFlow as coroutinesAsSharedFlow

/** MutableSharedFlow.asSharedFlow in a renamed package; it hands on to the real function. */
fun <T> kotlinx.coroutines.flow.MutableSharedFlow<T>.asSharedFlow(): kotlinx.coroutines.flow.SharedFlow<T> =
    coroutinesAsSharedFlow()
