// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType

/**
 * One entry of a conversation (a message, a typing indicator, an acknowledgement, ...): its
 * identifier, its kind and when it was sent, in epoch milliseconds.
 */
interface ConversationEntry {
    val identifier: String
    val entryType: ConversationEntryType
    val timestamp: Long
}
