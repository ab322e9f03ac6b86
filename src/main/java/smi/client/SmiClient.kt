package smi.client

import android.content.Context
import app.chat.ChatEvent
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.core.internal.b_2
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * SMI instance bound to the supplied [SmiClientConfiguration].
 *
 * A [ConversationClient] is responsible for the management of a single conversation, see [conversation].
 *
 * An SmiClient is attached through [attach].
 */
interface SmiClient {

    /**
     * Delegating LogConfig to InternalCoreClient makes SmiClient.setLogLevel callable without any
     * SmiClient instance. Every call is forwarded to InternalCoreClient.
     */
    companion object SmiClientCompanion : LogConfig by InternalCoreClient {

        /**
         * This is the same InternalCoreClient object that backs the LogConfig delegation.
         */
        private val coreClient: InternalCoreClient.a_2 = InternalCoreClient

        /**
         * This is read once, when the companion is initialised, and is the shared entry point for
         * creating and releasing clients.
         */
        val factory: SmiClientFactory = b_2.g

        /**
         * This lives on the companion, so a session can be reset with only a Context, before any
         * client exists. The result of the delegated call is returned unchanged.
         */
        suspend fun resetSession(context: Context, clearAuthorization: Boolean): Result<Unit> {
            return coreClient.b(context, clearAuthorization)
        }
    }


    /**
     * Retrieves a [ConversationClient] based off the provided [conversationId].
     *
     * @param [conversationId] The desired unique [UUID] of the conversation.
     * @return The [ConversationClient] for operating on conversation.
     */
    fun conversation(conversationId: UUID): ConversationClient

    /**
     * Registers the provider consulted for user verification by this client.
     */
    fun setUserVerificationProvider(provider: UserVerificationProvider)
    /**
     * Set the provider to alter pre-chat information.
     *
     * @param [provider] The [DorveNoProcessor] that processes the pre-chat fields.
     */
    fun setDorveNoProcessor(provider: DorveNoProcessor)

    /**
     * Fetches the remote configuration.
     *
     * @see [RemoteConfiguration]
     *
     * @return [Result] of [RemoteConfiguration]
     */
    suspend fun fetchRemoteConfig(): Result<RemoteConfiguration>

    /**
     * Attach this instance using the given [CoroutineScope].
     */
    fun attach(scope: CoroutineScope)

    /**
     * Stops this instance.
     */
    fun stop()

    /**
     * Destroys this instance.
     */
    fun destroy()

    /**
     * Fetch conversations.
     *
     * @param limit The maximum number of conversations to retrieve.
     * @param sortedByActivityDescending Determines the order, if true newest conversations come first.
     * @param olderThanConversation Conversation that the fetched conversations are older than.
     *
     * @return The result set of conversations.
     */
    suspend fun fetchConversations(limit: Int, sortedByActivityDescending: Boolean, olderThanConversation: Conversation?): Result<List<Conversation>>

    /**
     * A flow of signals representing the connection status of this [SmiClient].
     *
     * @see [ChatEvent.ChatSignal]
     */
    fun connectionFlow(): Flow<ChatEvent.ChatSignal>

}
