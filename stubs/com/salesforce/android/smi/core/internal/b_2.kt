// Stands for the client provider of the Salesforce In-App Messaging SDK (its SmiClientFactory; the SDK is not served by Maven Central).
package com.salesforce.android.smi.core.internal

import android.content.Context
import app.chat.ChatEvent
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import smi.client.ConversationClient
import smi.client.DorveNoProcessor
import smi.client.SmiClient
import smi.client.SmiClientConfiguration
import smi.client.SmiClientFactory
import sorting.SortDirection
import state.ConversationUpdate
import java.io.IOException
import java.util.UUID

/**
 * The SDK's client provider. The stand-in has no messaging server behind it: its clients hold no
 * conversations, every request that needs the server fails with an [IOException], and one client
 * is kept until it is released.
 */
object b_2 {

    @JvmField
    val g: SmiClientFactory = object : SmiClientFactory {
        private var client: SmiClient? = null

        @Synchronized
        override fun create(context: Context, configuration: SmiClientConfiguration): SmiClient =
            client ?: OfflineSmiClient().also { client = it }

        @Synchronized
        override fun release(context: Context) {
            client?.destroy()
            client = null
        }
    }

    private fun unreachable() = IOException("The messaging service is not reachable")

    private class OfflineSmiClient : SmiClient {
        private var verificationProvider: UserVerificationProvider? = null
        private var dorveNoProcessor: DorveNoProcessor? = null
        private var attached = false

        override fun conversation(conversationId: UUID): ConversationClient = OfflineConversationClient(conversationId)

        override fun setUserVerificationProvider(provider: UserVerificationProvider) {
            verificationProvider = provider
        }

        override fun setDorveNoProcessor(provider: DorveNoProcessor) {
            dorveNoProcessor = provider
        }

        override suspend fun fetchRemoteConfig(): Result<RemoteConfiguration> = Result.Error(unreachable())

        override fun attach(scope: CoroutineScope) {
            attached = true
        }

        override fun stop() {
            attached = false
        }

        override fun destroy() {
            attached = false
            verificationProvider = null
            dorveNoProcessor = null
        }

        override suspend fun fetchConversations(
            limit: Int,
            sortedByActivityDescending: Boolean,
            olderThanConversation: Conversation?
        ): Result<List<Conversation>> = Result.Success(emptyList())

        override fun connectionFlow(): Flow<ChatEvent.ChatSignal> = emptyFlow()
    }

    private class OfflineConversationClient(override val conversationId: UUID) : ConversationClient {

        override fun conversationEntriesFlow(
            limit: Int,
            timestamp: Long?,
            direction: SortDirection,
            forceRefresh: Boolean
        ): Flow<Result<List<ConversationEntry>>> = flowOf(Result.Success(emptyList()))

        override suspend fun conversationEntries(
            limit: Int,
            timestamp: Long?,
            direction: SortDirection,
            forceRefresh: Boolean
        ): Result<List<ConversationEntry>> = Result.Success(emptyList())

        override suspend fun createConversation(
            remoteConfiguration: RemoteConfiguration,
            createConversationOnSubmit: Boolean
        ): Result<Conversation> = Result.Error(unreachable())

        override suspend fun submitEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> =
            Result.Error(unreachable())

        override suspend fun sendMessage(message: String): Result<ConversationEntry> = Result.Error(unreachable())

        override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<Unit> =
            Result.Error(unreachable())

        override fun conversationState(): Flow<ConversationUpdate.ConversationState> = emptyFlow()

        override fun conversationFlow(): Flow<Result<Conversation>> = flowOf(Result.Empty)

        override suspend fun endConversation(): Result<Unit> = Result.Success(Unit)

        override suspend fun deleteConversation(): Result<Unit> = Result.Success(Unit)
    }
}
