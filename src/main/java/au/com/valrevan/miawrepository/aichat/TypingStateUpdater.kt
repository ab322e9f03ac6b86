package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import events.CoreEvent

internal class TypingStateUpdater(
    private val repo: MiawRepositoryImpl,
) {
    /**
     * Every EntryEvent arrives here, not only typing indicators, so only typing entries change the
     * typing state and any other entry leaves it as it is.
     */
    suspend operator fun invoke(typingEntry: CoreEvent.ConversationEvent.EntryEvent) {
        val typingEntryType = typingEntry.entry.entryType
        when (typingEntryType) {
            ConversationEntryType.TypingStartedIndicator, ConversationEntryType.TypingIndicator -> repo.getTypingState().value = true
            ConversationEntryType.TypingStoppedIndicator -> repo.getTypingState().value = false
            else -> {}
        }
    }
}
