/*
 * Narrows an untyped event stream to entry events by filtering at emit time.
 */
package au.com.valrevan.miawrepository.aichat

import events.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards only entry events downstream.
class TypingEventFilter(
    private val downstream: FlowCollector<CoreEvent.ConversationEvent.EntryEvent>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Other conversation events are dropped without notice.
        if (value is CoreEvent.ConversationEvent.EntryEvent) {
            downstream.emit(value)
        }
    }
}
