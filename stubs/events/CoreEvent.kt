// Stands for the core client events of the Salesforce In-App Messaging SDK (not served by Maven Central).
package events

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * An event the messaging core client sends on its event stream. A conversation event belongs to
 * one conversation; an entry event carries a conversation entry that arrived.
 */
sealed interface CoreEvent {
    sealed interface ConversationEvent : CoreEvent {
        data class EntryEvent(val entry: ConversationEntry) : ConversationEvent
    }
}
