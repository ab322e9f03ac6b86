package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import events.CoreEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TypingEventFlowTest {
    private val entry = object : ConversationEntry {
        override val identifier = "e1"
        override val entryType = ConversationEntryType.TypingStartedIndicator
        override val timestamp = 1L
    }

    @Test
    fun onlyEntryEventsArePassedOn() = runBlocking {
        val event = CoreEvent.ConversationEvent.EntryEvent(entry)

        val collected = TypingEventFlow(flowOf(null, "other", event, 3)).toList()

        assertEquals(listOf(event), collected)
    }
}
