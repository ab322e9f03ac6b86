// Stands for the event channel of the Salesforce In-App Messaging SDK (not served by Maven Central): a small replacement.
package channel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands each event sent to every collector of [events]. A send never suspends: events beyond the
 * buffer that no collector has taken yet push out the oldest.
 */
open class EventChannel<T> {
    private val channel = MutableSharedFlow<T>(
        extraBufferCapacity = 64,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<T> = channel.asSharedFlow()

    fun send(event: T) {
        channel.tryEmit(event)
    }
}
