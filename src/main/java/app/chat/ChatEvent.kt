/*
 * Sealed set of chat events: a conversation entry tagged with an event id, an error message with
 * an optional cause, and payload-free signals for typing, retry and dismiss.
 */
package app.chat

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

sealed class ChatEvent {
    data class ConversationEntryEvent(
        val eventId: String,
        val conversationEntry: ConversationEntry
    ) : ChatEvent()

    class ErrorEvent(
        val message: String,
        val cause: Throwable? = null
    ) : ChatEvent()

    sealed class ChatSignal : ChatEvent() {
        object TypingStarted : ChatSignal()
        object TypingStopped : ChatSignal()
        object Retry : ChatSignal()
        object Dismiss : ChatSignal()
    }
}
