package au.com.valrevan.miawrepository.aichat

import app.chat.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits true for every Retry signal of the source and false for any other signal.
class MappedFlow(
    private val source: Flow<ChatEvent.ChatSignal>
): Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the source. Its completion and exceptions pass
     * straight through to the collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            collector.emit(it == ChatEvent.ChatSignal.Retry)
        }
    }
}
