// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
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

    /**
     * A message: [abstractMessage], why it was sent ([messageReason]) and whether it was revised.
     * [text] is its text content, null for content that has none.
     */
    class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
        val messageReason: MessageReason? = null,
        val wasRevised: Boolean? = null
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.Message

        val text: String?
            get() = (abstractMessage.content as? StaticContentFormat.TextFormat)?.text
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

    /** A piece of a reply being streamed. */
    @JsonClass(generateAdapter = true)
    class StreamingTokenPayload(
        override val id: String,
        val streamingToken: StreamingToken
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.StreamingToken
    }

    /** The context the session was opened with. */
    @JsonClass(generateAdapter = true)
    class SessionContextPayload(
        override val id: String,
        val sessionContext: SessionContext
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.SessionContext
    }

    /**
     * The session [sessionId] of the conversation [conversationId] moved to [sessionStatus] (from
     * [sessionStatusPrev]); it started at [sessionStartTime] and, once ended, ended at
     * [sessionEndTime] by the role [sessionEndedByRole].
     */
    @JsonClass(generateAdapter = true)
    class SessionStatusChangedPayload(
        override val id: String,
        val sessionId: String,
        val channelAddressIdentifier: String,
        val conversationId: UUID,
        val sessionStatus: SessionStatus,
        val sessionStartTime: Long,
        val sessionStatusPrev: SessionStatus? = null,
        val sessionEndTime: Long? = null,
        val sessionEndedByRole: String? = null
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.SessionStatusChanged
    }

    /** What became of routing the conversation ([routingType]); [failureType] says if it failed. */
    @JsonClass(generateAdapter = true)
    class RoutingResultPayload(
        override val id: String,
        val recordId: String? = null,
        val failureType: RoutingFailureType,
        val routingType: RoutingType,
        val failureReason: String? = null,
        val estimatedWaitTime: EstimatedWaitTime? = null
    ) : EntryPayload() {
        var isEwtAvailable: Boolean = false
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.RoutingResult
    }

    /** What happened to the conversation's work item. */
    @JsonClass(generateAdapter = true)
    class RoutingWorkResultPayload(
        override val id: String,
        val workType: RoutingWorkType
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.RoutingWorkResult
    }

    /** The other side is working on a reply and shows [progressIndicator]. */
    @JsonClass(generateAdapter = true)
    class ProgressIndicatorPayload(
        override val id: String,
        val progressIndicator: ProgressIndicator
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.ProgressIndicator
    }

    /** A message sent earlier was changed to [updatedMessage]. */
    @JsonClass(generateAdapter = true)
    class MessageUpdatedPayload(
        override val id: String,
        val updatedMessage: Message
    ) : EntryPayload() {
        override var serializableEntryType: ConversationEntryType = ConversationEntryType.MessageUpdated
    }
}
