/*
 * Checks that TypingEventFlow, wrapped around a flow of mixed values, passes on only the
 * CoreEvent.ConversationEvent.EntryEvent item and drops a null, a string and an int. The entry
 * inside that event is a typing-started indicator from an agent, and its payload carries no text.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import events.CoreEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TypingEventFlowTest {
    /**
     * This is a TypingStartedIndicator entry from an agent. Its payload is a rich-link message,
     * because messageOf gets null.
     */
    private val entry = object : ConversationEntry {
        override val identifier = "e1"
        override val entryType = ConversationEntryType.TypingStartedIndicator
        override val timestamp = 1L
        override val sender = object : Participant {
            override val displayName = "Sam"
            override val roleType = ParticipantRoleType.Agent
        }
        override val senderDisplayName = "Sam"
        override val payload: EntryPayload = EntryPayload.MessagePayload("p1", messageOf("p1", null))
    }

    @Test
    fun onlyEntryEventsArePassedOn() = runBlocking {
        val event = CoreEvent.ConversationEvent.EntryEvent(entry)

        // flowOf mixes types here, so the upstream is a flow of nullable Any values, and the
        // wrapper has to pick out the event by its type.
        val collected = TypingEventFlow(flowOf(null, "other", event, 3)).toList()

        // Only the event itself comes through, and the other three values are gone.
        assertEquals(listOf(event), collected)
    }
}

/** A message whose content is [text], or, for null, content that carries no text (a rich link). */
private fun messageOf(id: String, text: String?): Message = object : Message {
    override val id = id
    override val inReplyToMessageId: String? = null
    // This messageOf is private to its file, as is the identical one beside
    // MiawRepositoryImplTest, so the two do not clash in the shared package.
    override val content: MessageFormat =
        text?.let { StaticContentFormat.TextFormat(it) } ?: StaticContentFormat.RichLinkFormat()
}
