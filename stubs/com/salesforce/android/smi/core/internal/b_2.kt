// Stands for the client provider of the Salesforce In-App Messaging SDK (its SmiClientFactory; the SDK is not served by Maven Central).
package com.salesforce.android.smi.core.internal

import android.content.Context
import app.chat.ChatEvent
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import smi.client.ConversationClient
import smi.client.DorveNoProcessor
import smi.client.SmiClient
import smi.client.SmiClientConfiguration
import smi.client.SmiClientFactory
import sorting.SortDirection
import state.ConversationUpdate
import java.util.UUID

/**
 * The SDK's client provider. The stand-in has no messaging server behind it: its client keeps the
 * conversations in memory, each with the entries submitted and the messages sent to it, and one
 * client is kept until it is released.
 */
object b_2 {

    @JvmField
    val g: SmiClientFactory = object : SmiClientFactory {
        private var client: SmiClient? = null

        // The configuration is ignored in this stub, so the client does not depend on the
        // deployment it names; the SDK builds its client from that configuration.
        @Synchronized
        override fun create(context: Context, configuration: SmiClientConfiguration): SmiClient =
            client ?: LocalSmiClient().also { client = it }

        @Synchronized
        override fun release(context: Context) {
            client?.destroy()
            client = null
        }
    }

    private class LocalSmiClient : SmiClient {
        private var verificationProvider: UserVerificationProvider? = null
        private var dorveNoProcessor: DorveNoProcessor? = null
        private var attached = false
        private val conversations = LinkedHashMap<UUID, LocalConversationClient>()

        @Synchronized
        override fun conversation(conversationId: UUID): ConversationClient =
            conversations.getOrPut(conversationId) { LocalConversationClient(conversationId) }

        override fun setUserVerificationProvider(provider: UserVerificationProvider) {
            verificationProvider = provider
        }

        override fun setDorveNoProcessor(provider: DorveNoProcessor) {
            dorveNoProcessor = provider
        }

        /** The deployment's configuration: it asks for no pre-chat fields. */
        override suspend fun fetchRemoteConfig(): Result<RemoteConfiguration> = Result.Success(RemoteConfiguration())

        /**
         * The scope is ignored and no connection is opened here, whereas the SDK's client starts
         * its server connection in the scope it is given.
         */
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
            synchronized(this) { conversations.clear() }
        }

        /** The created conversations, by their last entry's time, after [olderThanConversation] when one is given. */
        override suspend fun fetchConversations(
            limit: Int,
            sortedByActivityDescending: Boolean,
            olderThanConversation: Conversation?
        ): Result<List<Conversation>> {
            val created = synchronized(this) { conversations.values.filter { it.created } }
            val sorted = created.sortedBy { it.lastActivity() }.let { if (sortedByActivityDescending) it.reversed() else it }
            val after = olderThanConversation?.let { older -> sorted.dropWhile { it.conversationId != older.identifier }.drop(1) } ?: sorted
            return Result.Success(after.take(limit).map { it.conversation })
        }

        /**
         * The flow completes at once with no signal in this stub, unlike the SDK, which reports
         * its connection's changes here.
         */
        override fun connectionFlow(): Flow<ChatEvent.ChatSignal> = emptyFlow()
    }

    private class LocalConversationClient(override val conversationId: UUID) : ConversationClient {
        private val entries = MutableStateFlow<List<ConversationEntry>>(emptyList())
        private val readEntries = mutableSetOf<String>()
        var created = false

        val conversation: Conversation = object : Conversation {
            override val identifier: UUID = conversationId
        }

        fun lastActivity(): Long = entries.value.maxOfOrNull { it.timestamp } ?: 0L

        private fun page(all: List<ConversationEntry>, limit: Int, timestamp: Long?, direction: SortDirection): List<ConversationEntry> =
            when (direction) {
                SortDirection.Descending -> all.filter { timestamp == null || it.timestamp < timestamp }.sortedByDescending { it.timestamp }
                SortDirection.Ascending -> all.filter { timestamp == null || it.timestamp > timestamp }.sortedBy { it.timestamp }
            }.take(limit)

        override fun conversationEntriesFlow(
            limit: Int,
            timestamp: Long?,
            direction: SortDirection,
            forceRefresh: Boolean
        ): Flow<Result<List<ConversationEntry>>> = entries.map { Result.Success(page(it, limit, timestamp, direction)) }

        /**
         * forceRefresh is ignored here, since there is no server to ask again; the SDK fetches the
         * entries anew when it is set.
         */
        override suspend fun conversationEntries(
            limit: Int,
            timestamp: Long?,
            direction: SortDirection,
            forceRefresh: Boolean
        ): Result<List<ConversationEntry>> = Result.Success(page(entries.value, limit, timestamp, direction))

        override suspend fun createConversation(
            remoteConfiguration: RemoteConfiguration,
            createConversationOnSubmit: Boolean
        ): Result<Conversation> {
            created = true
            return Result.Success(conversation)
        }

        /**
         * The entry is only appended to the in-memory list and the call never returns an error,
         * while the SDK sends it to its server and can fail.
         */
        override suspend fun submitEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> {
            created = true
            entries.value = entries.value + conversationEntry
            return Result.Success(conversationEntry)
        }

        /** The message goes into the conversation as the end user's text message entry. */
        override suspend fun sendMessage(message: String): Result<ConversationEntry> {
            val id = UUID.randomUUID().toString()
            val text = object : Message {
                override val id: String = id
                override val inReplyToMessageId: String? = null
                override val content: MessageFormat = StaticContentFormat.TextFormat(message)
            }
            return submitEntry(LocalEntry(id, ConversationEntryType.Message, EntryPayload.MessagePayload(id, text)))
        }

        /**
         * The entry is only recorded in memory here; the SDK sends a read acknowledgement for it.
         */
        override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<Unit> {
            synchronized(readEntries) { readEntries += conversationEntry.identifier }
            return Result.Success(Unit)
        }

        override fun conversationState(): Flow<ConversationUpdate.ConversationState> = emptyFlow()

        override fun conversationFlow(): Flow<Result<Conversation>> =
            entries.map { if (created) Result.Success(conversation) else Result.Empty }

        /** Ending closes the conversation with a close entry. */
        override suspend fun endConversation(): Result<Unit> {
            val id = UUID.randomUUID().toString()
            submitEntry(LocalEntry(id, ConversationEntryType.CloseConversation, EntryPayload.CloseConversationPayload(id, conversationId)))
            return Result.Success(Unit)
        }

        override suspend fun deleteConversation(): Result<Unit> {
            entries.value = emptyList()
            created = false
            return Result.Success(Unit)
        }
    }

    /** An entry the end user made, timed when it was made. */
    private class LocalEntry(
        override val identifier: String,
        override val entryType: ConversationEntryType,
        override val payload: EntryPayload,
    ) : ConversationEntry {
        override val timestamp: Long = System.currentTimeMillis()
        override val sender: Participant = object : Participant {
            override val displayName: String? = null
            override val roleType: ParticipantRoleType = ParticipantRoleType.EndUser
        }
        override val senderDisplayName: String = ""
    }
}
