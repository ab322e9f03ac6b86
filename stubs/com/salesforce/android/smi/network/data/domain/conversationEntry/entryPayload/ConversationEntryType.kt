// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/**
 * The kind of a conversation entry. Its constant's name is what is sent and stored as the entry's
 * "entryType" (the database views match on "Message").
 */
enum class ConversationEntryType {
    Message,
    MessageUpdated,
    ParticipantChanged,
    ProgressIndicator,
    QueuePosition,
    RoutingResult,
    RoutingWorkResult,
    SessionContext,
    SessionStatusChanged,
    StreamingToken,
    TypingIndicator,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    DeliveryAcknowledgement,
    ReadAcknowledgement,
    CloseConversation,
    UnknownEntry
}
