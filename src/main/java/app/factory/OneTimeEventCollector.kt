package app.factory

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class OneTimeEventCollector<T>(
    private val event: MutableState<T?>,
    private val onHandle: (T) -> Unit,
) : FlowCollector<T?> {
    // Handles the pending event once, then clears it so it is not handled again.
    override suspend fun emit(value: T?) {
        // Reads the current state rather than the emitted value, so an event already cleared is
        // skipped. Writing null emits again, and that null is ignored.
        event.value?.let {
            onHandle(it)
            event.value = null
        }
    }
}
