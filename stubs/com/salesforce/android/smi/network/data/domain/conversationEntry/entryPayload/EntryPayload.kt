// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * The payload of a conversation entry. Each kind carries its own id and the entry type it is sent
 * under; the type starts as the kind's own and the JSON adapters may set it from "entryType".
 * Moshi finds each kind's adapter (EntryPayload_<Kind>JsonAdapter) through @JsonClass.
 */
sealed class EntryPayload {
    abstract val id: String
    abstract var serializableEntryType: ConversationEntryType

    /** The other side has received the entry [acknowledgedConversationEntryIdentifier]. */
    @JsonClass(generateAdapter = true)
    class AcknowledgeDeliveryPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.DeliveryAcknowledgement
    }

    /** The other side has read the entry [acknowledgedConversationEntryIdentifier]. */
    @JsonClass(generateAdapter = true)
    class AcknowledgeReadPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.ReadAcknowledgement
    }

    /** The conversation [conversationId] is closed. */
    @JsonClass(generateAdapter = true)
    class CloseConversationPayload(
        override val id: String,
        val conversationId: UUID
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.CloseConversation
    }

    /** The conversation's place in the queue of the routing [pendingServiceRoutingId]. */
    @JsonClass(generateAdapter = true)
    class QueuePositionPayload(
        override val id: String,
        val pendingServiceRoutingId: String,
        val workItemId: String,
        val position: Int
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.QueuePosition
    }

    /** A message; [text] is its text content, null for content that has none. */
    class MessagePayload(
        override val id: String,
        val text: String?
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.Message
    }

    /** Participants joined or left the conversation; [entries] may be narrowed after reading. */
    @JsonClass(generateAdapter = true)
    class ParticipantChangedPayload(
        override val id: String,
        var entries: List<ParticipantChangedEntry>
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.ParticipantChanged
    }

    /** The other side has been typing since [startedTimestamp]. */
    @JsonClass(generateAdapter = true)
    class TypingIndicatorPayload(
        override val id: String,
        val startedTimestamp: Long
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.TypingIndicator
    }

    /** The other side started typing at [timestamp]. */
    @JsonClass(generateAdapter = true)
    class TypingStartedIndicatorPayload(
        override val id: String,
        val timestamp: Long
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.TypingStartedIndicator
    }

    /** The other side stopped typing at [timestamp]. */
    @JsonClass(generateAdapter = true)
    class TypingStoppedIndicatorPayload(
        override val id: String,
        val timestamp: Long
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.TypingStoppedIndicator
    }

    /** An entry of a kind this client does not know. */
    @JsonClass(generateAdapter = true)
    class UnknownEntryPayload(
        override val id: String
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.UnknownEntry
    }
}
