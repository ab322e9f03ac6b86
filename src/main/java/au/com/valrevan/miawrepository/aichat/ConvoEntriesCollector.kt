package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.FlowCollector

internal class ConvoEntriesCollector(
    private val repository: MiawRepositoryImpl,
    private val conversationId: String,
) : FlowCollector<Result.Success<List<ConversationEntry>>> {
    override suspend fun emit(value: Result.Success<List<ConversationEntry>>) {
        onConversationLoaded(value)
    }

    /**
     * Called when a list of entries is loaded, converts the entries into
     * ChatEvents ready for the UI to consume.
     */
    suspend fun onConversationLoaded(it: Result.Success<List<ConversationEntry>>) {
        val entries = it.data
        // Entries are put oldest first whatever order the source used. sortedBy is stable, so
        // entries with equal timestamps keep their received order.
        val allEntries = entries.sortedBy { it.timestamp }
        // Entries for which toMessage returns null are dropped, so there can be fewer messages
        // than entries.
        val messagesRaw = allEntries.mapNotNull { repository.toMessage(it) }
        val messages = repository.processMessages(messagesRaw)
        repository._messages.value = messages
        Qf.p_2.a().a("Q_MR_4PF converted into ${messages.size} messages: ${messages.joinToString { (it as? MiawRepository.ChatEvent.TextMessageEvent)?.text ?: it::class.simpleName.toString() }}")

        // Count the number of unread messages
        repository.countUnreadMessages2(conversationId, messages)
    }
}
