/*
 * Presents an untyped upstream as a flow of entry events only. Each collect starts a new upstream
 * collection.
 */
package au.com.valrevan.miawrepository.aichat

import events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypingEventFlow(
    private val upstream: Flow<Any?>,
) : Flow<CoreEvent.ConversationEvent.EntryEvent> {
    override suspend fun collect(collector: FlowCollector<CoreEvent.ConversationEvent.EntryEvent>) {
        // The filter wraps the caller's collector, so narrowing happens per emitted value.
        upstream.collect(TypingEventFilter(collector))
    }
}
