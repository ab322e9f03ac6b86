package app.factory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.JvmName

/**
 * [OneTimeEventEffect] under the name these files call, on the event state itself or with the
 * state as its first argument: each pending event is handled once and then cleared.
 */
@Composable
@JvmName("oneTimeEventEffectOn")
fun <T> MutableState<T?>.oneTimeEventEffect(onHandle: (T) -> Unit) = OneTimeEventEffect(this, onHandle)

@Composable
fun <T> oneTimeEventEffect(event: MutableState<T?>, onHandle: (T) -> Unit) = OneTimeEventEffect(event, onHandle)
