package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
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
        override val sender = object : Participant {
            override val displayName = "Sam"
            override val roleType = ParticipantRoleType.Agent
        }
        override val senderDisplayName = "Sam"
        override val payload: EntryPayload = EntryPayload.MessagePayload("p1", null)
    }

    @Test
    fun onlyEntryEventsArePassedOn() = runBlocking {
        val event = CoreEvent.ConversationEvent.EntryEvent(entry)

        val collected = TypingEventFlow(flowOf(null, "other", event, 3)).toList()

        assertEquals(listOf(event), collected)
    }
}
