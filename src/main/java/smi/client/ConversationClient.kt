package smi.client

import sorting.SortDirection
import state.ConversationUpdate
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Each instance is bound to one conversationId and obtained through SmiClient.conversation.
 * conversationEntriesFlow and conversationEntries take the same parameters with the same defaults:
 * limit 100, no timestamp, Descending order and no forced refresh. So a one-off read and a stream
 * request the same page unless the caller overrides one of them. Kotlin always takes default
 * arguments from this interface, so an implementation cannot change them. Results come back
 * wrapped in Result, and callers must handle both outcomes.
 */
interface ConversationClient {

    /**
     * The [UUID] for this [ConversationClient].
     */
    val conversationId: UUID

    /**
     * A stream of the conversation entries.
     *
     * @param [limit] limit the number of conversation entries requested, defaults to 100
     * @param [timestamp] optional conversational timestamp for query
     * @param [direction] direction to query results, defaults to [SortDirection.Descending]
     * @param [forceRefresh] indicate if the conversation entries should be force fetched, defaults to false
     *
     * @return flow of a [Result] of a list of [ConversationEntry]
     */
    fun conversationEntriesFlow(
        limit: Int = 100,
        timestamp: Long? = null,
        direction: SortDirection = SortDirection.Descending,
        forceRefresh: Boolean = false
    ): Flow<Result<List<ConversationEntry>>>

    /**
     * Retrieves the conversation entries.
     *
     * @param [limit] limit the number of conversation entries requested, defaults to 100
     * @param [timestamp] optional conversational timestamp for query
     * @param [direction] direction to query results, defaults to [SortDirection.Descending]
     * @param [forceRefresh] indicate if the conversation entries should be force fetched, defaults to false
     *
     * @return [Result] list of [ConversationEntry]
     */
    suspend fun conversationEntries(
        limit: Int = 100,
        timestamp: Long? = null,
        direction: SortDirection = SortDirection.Descending,
        forceRefresh: Boolean = false
    ): Result<List<ConversationEntry>>

    /**
     * Creates the conversation using the given [RemoteConfiguration].
     */
    suspend fun createConversation(
        remoteConfiguration: RemoteConfiguration,
        createConversationOnSubmit: Boolean
    ): Result<Conversation>

    /**
     * Submit a conversation entry.
     *
     * @param [conversationEntry] A well-formed conversation entry.
     *
     * @return [Result]
     */
    suspend fun submitEntry(conversationEntry: ConversationEntry): Result<ConversationEntry>

    /**
     * Send a [String] message.
     *
     * @param [message] The message to send.
     *
     * @return [Result] The result of this operation.
     */
    suspend fun sendMessage(message: String): Result<ConversationEntry>

    /**
     * Marks a received conversation entry as read.
     *
     * @param [conversationEntry] The entry to mark as read.
     *
     * @return [Result] The result of this operation.
     */
    suspend fun markAsRead(conversationEntry: ConversationEntry): Result<Unit>

    /**
     * Observe update events to the current conversational state.
     *
     * @return [Flow] of [ConversationUpdate.ConversationState]
     */
    fun conversationState(): Flow<ConversationUpdate.ConversationState>

    /**
     * Observe updates to this conversation.
     *
     * @return [Flow] of a [Result] of the [Conversation]
     */
    fun conversationFlow(): Flow<Result<Conversation>>

    /**
     * Ends the current [Conversation].
     *
     * @return [Result] operation result of ending the current conversation
     */
    suspend fun endConversation(): Result<Unit>

    /**
     * Deletes the current [Conversation].
     *
     * @return [Result] operation result of deleting the current conversation
     */
    suspend fun deleteConversation(): Result<Unit>
}
