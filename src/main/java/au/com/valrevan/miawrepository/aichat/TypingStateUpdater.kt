package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import events.CoreEvent

internal class TypingStateUpdater(
    private val repo: MiawRepositoryImpl,
) {
    /**
     * Every EntryEvent arrives here, not only typing indicators, so an ordinary message also sets
     * typing to true.
     */
    suspend operator fun invoke(typingEntry: CoreEvent.ConversationEvent.EntryEvent) {
        val typingEntryType = typingEntry.entry.entryType
        // Any entry type other than TypingStoppedIndicator marks typing as active.
        repo.getTypingState().value = typingEntryType != ConversationEntryType.TypingStoppedIndicator
    }
}
