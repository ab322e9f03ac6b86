// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** The message a message entry carries, in one of its formats. */
interface Message {
    /** The message's own identifier. */
    val id: String

    /** The message this one answers, when it is a reply. */
    val inReplyToMessageId: String?

    /** What the message carries, in one of the message formats. */
    val content: com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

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
