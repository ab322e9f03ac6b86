/*
 * Merges a fetched page of entries into a shared identifier-keyed map, then rebuilds the
 * repository's message list from the whole map and recounts unread messages for the conversation.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import app.chat2.ConversationDateUtils

internal class ConvoEntriesJobCoroutine(
    private val repo: MiawRepositoryImpl,
    private val entriesById: HashMap<String, ConversationEntry>,
    private val conversationId: String,
) {
    suspend operator fun invoke(response: Result.Success<List<ConversationEntry>>) {
        val entries = response.data
        // Sorting before putAll means that when one page holds an identifier twice, the later
        // timestamp wins: timestamps 3 and 5 leave the entry with timestamp 5.
        val sortedEntries = entries.sortedBy { it.timestamp }
        val entryPairs = sortedEntries.map { it.identifier to it }
        entriesById.putAll(entryPairs)
        val messagesState = repo.getMessages()
        // HashMap values have no defined order, so the merged set is sorted again before
        // conversion.
        val latestEntries = entriesById.values.sortedBy { it.timestamp }
        // Entries that toMessage maps to null are dropped rather than shown.
        val messages = latestEntries.mapNotNull { repo.toMessage(it) }
        messagesState.value = repo.processMessages(messages)
        val finalMessages = repo.getMessages().value
        ConversationDateUtils.getLogger().log(
            "Q_MR_4P7 converted into ${finalMessages.size} messages: " +
                finalMessages.joinToString { ((it as? MiawRepository.ChatEvent.TextMessageEvent)?.text ?: it::class.simpleName).toString() }
        )
        repo.countUnreadMessages2(conversationId, finalMessages)
    }
}
