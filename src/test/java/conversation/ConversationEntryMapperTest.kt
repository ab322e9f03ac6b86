/*
 * Tests fromMessagePayload, which turns an entry id and a MessagePayload into a flat record with
 * entry id, identifier, message type, format type, text, reply id and reason. For a cancel action,
 * the reply id is taken from the CancelActionFormat content rather than from the message's own
 * inReplyToMessageId. The identifier comes from the payload id, not the message id. Text is filled
 * only for a text format.
 */
package conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.MessagePayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConversationEntryMapperTest {

    /**
     * A minimal Message implementation, so the mapper can be fed any content format without the
     * library building messages.
     */
    private class TestMessage(
        override val id: String,
        override val inReplyToMessageId: String?,
        override val content: MessageFormat,
    ) : Message

    /**
     * Both cases are checked in one test: a cancel action and a plain text message.
     */
    @Test
    fun aCancelActionTakesItsReplyIdFromTheContentAndATextKeepsTheMessages() {
        val cancel = fromMessagePayload(
            "entry-1",
            MessagePayload(
                id = "payload-1",
                abstractMessage = TestMessage("m-1", "asked-1", StaticContentFormat.CancelActionFormat("withdrawn-1")),
                messageReason = MessageReason.AutomatedResponse,
                wasRevised = true,
            )
        )
        assertEquals("entry-1", cancel.entryId)
        assertEquals(StaticContentFormatType.CancelAction, cancel.formatType)
        // The message itself replies to "asked-1", but the cancel content's id wins.
        assertEquals("withdrawn-1", cancel.inReplyToMessageId)
        assertEquals("payload-1", cancel.identifier)
        assertEquals(MessageReason.AutomatedResponse, cancel.messageReason)
        // A cancel action carries no text, so the text field stays null.
        assertNull(cancel.text)

        val text = fromMessagePayload(
            "entry-2",
            MessagePayload("payload-2", TestMessage("m-2", "asked-2", StaticContentFormat.TextFormat("Hello")))
        )
        assertEquals(ConversationEntryMessageType.StaticContentMessage, text.messageType)
        assertEquals(StaticContentFormatType.Text, text.formatType)
        assertEquals("Hello", text.text)
        assertEquals("asked-2", text.inReplyToMessageId)
    }
}
