package messages

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * The message of one conversation entry, as a row of the DatabaseMessage table: its kind and
 * format, its text, the message it replies to, why it was sent, the message's own identifier and
 * whether it was revised.
 */
@Entity(tableName = "DatabaseMessage")
data class ConversationEntry2(
    @PrimaryKey val entryId: String,
    val messageType: ConversationEntryMessageType,
    val formatType: MessageFormat.FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
    val identifier: String,
    val wasRevised: Boolean?
)
