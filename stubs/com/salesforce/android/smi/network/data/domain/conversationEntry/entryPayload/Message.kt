// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** The message a message entry carries, in one of its formats. */
interface Message {
    /** The kind of message an entry carries, as the conversation database stores it. */
    enum class ConversationEntryMessageType {
        StaticContentMessage,
        ChoicesMessage,
        ChoicesResponseMessage,
        FormMessage,
        FormResponseMessage,
        StreamingToken
    }
}
