// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant

/**
 * One entry of a conversation (a message, a typing indicator, an acknowledgement, ...): its
 * identifier, its kind and when it was sent, in epoch milliseconds.
 */
interface ConversationEntry {
    val identifier: String
    val entryType: ConversationEntryType
    val timestamp: Long

    /** Who sent the entry. */
    val sender: Participant

    /** The sender's name as the conversation shows it. */
    val senderDisplayName: String

    /** What the entry carries. */
    val payload: EntryPayload
}
