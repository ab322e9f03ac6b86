package au.com.valrevan.miawrepository.aichat

import android.content.Context
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.data.EncryptedRepository
import app.session.AppEnvironment
import app.session.SessionManager
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.ConversationStatus
import au.com.valrevan.miawrepository.aichat.MiawRepository.EndedConversation
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawContext
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.SwitchCondition
import au.com.valrevan.miawrepository.aichat.MiawRepository.UnreadMessageCount
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.valrevan.service.api.aichat.AiChatService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import org.threeten.bp.Instant
import smi.client.ConversationClient
import smi.client.SmiClient
import smi.client.SmiClientConfiguration
import sorting.SortDirection
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The MIAW chat over the messaging SDK's [SmiClient]. One conversation is live at a time: its
 * entries become [ChatEvent]s in [messages], and the agent's replies that came after the user's
 * last read are counted in [unreadMessageCount] until the conversation ends.
 */
class MiawRepositoryImpl(
    val appContext: Context,
    val aiChatService: AiChatService,
    private val encryptedRepository: EncryptedRepository,
    private val remoteConfigProvider: KeyValueStore2,
    private val environment: AppEnvironment,
    private val requestScheduler: SchedulerProvider,
    val sessionManager: SessionManager,
    val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val repository: TypedPreferences,
) : MiawRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val _messages = MutableStateFlow<List<ChatEvent>>(emptyList())
    override val messages: StateFlow<List<ChatEvent>> = _messages.asStateFlow()

    private val _messageHistory = MutableStateFlow<List<ChatEvent>>(emptyList())
    override val messageHistory: StateFlow<List<ChatEvent>> = _messageHistory.asStateFlow()

    override val error = MutableSharedFlow<Throwable>(extraBufferCapacity = 16)

    private val _endedConversations = MutableStateFlow<List<EndedConversation>>(emptyList())
    override val endedConversations: StateFlow<List<EndedConversation>> = _endedConversations.asStateFlow()

    private val _unreadMessageCount = MutableStateFlow<UnreadMessageCount?>(null)
    override val unreadMessageCount: StateFlow<UnreadMessageCount?> = _unreadMessageCount.asStateFlow()

    private val connected = MutableStateFlow(false)
    private val chatActive = MutableStateFlow(false)
    private val typingState = MutableStateFlow(false)

    /** The MAC of the signed-in user, which the verification token is asked for. */
    private var mac: String? = null
    private var isQChatEnabled = false

    var jwt: String? = null
    var jwtRetries = 0
    var jwtErrorTime = 0L

    internal val config = MiawRepository.Config()

    private var smiClient: SmiClient? = null
    val hasSmiClient: Boolean get() = smiClient != null

    /** The messaging client, made on first use and kept until [resetSession]. */
    val coreClient: SmiClient
        @Synchronized get() = smiClient ?: SmiClient.factory.create(appContext, SmiClientConfiguration()).also {
            it.setUserVerificationProvider(JwtVerificationProvider(this))
            it.attach(scope)
            smiClient = it
            scope.launch { MappedFlow(it.connectionFlow()).collect(BooleanValueCollector(this@MiawRepositoryImpl)) }
        }

    private var conversationClient: ConversationClient? = null
    private var conversationJob: Job? = null
    private var typingJob: Job? = null
    var statusJob: Job? = null

    /** The conversation whose unread replies are counted; null once it ended. */
    private var countedConversationId: String? = null

    /** The identifier of the newest entry the user has read. */
    private var lastReadEntryId: String? = null

    override fun observeConnected(): MutableStateFlow<Boolean> = connected

    override fun observeChatActive(): StateFlow<Boolean> = chatActive.asStateFlow()

    override fun observeTyping(): StateFlow<Boolean> = typingState.asStateFlow()

    fun getMessages(): MutableStateFlow<List<ChatEvent>> = _messages

    fun getTypingState(): MutableStateFlow<Boolean> = typingState

    fun readJwtMaxdRetriesOf(): Int = config.jwtMaxRetries

    fun readJwtDelayOf(): Long = config.jwtDelay

    override fun updateMac(mac: String, isQChatEnabled: Boolean) {
        // Another user's MAC makes the held token stale.
        if (this.mac != mac) {
            jwt = null
            jwtRetries = 0
        }
        this.mac = mac
        this.isQChatEnabled = isQChatEnabled
    }

    override fun selectMac(mac: String?) {
        if (this.mac != mac) {
            jwt = null
            jwtRetries = 0
        }
        this.mac = mac
    }

    override fun startConversation2(
        endpoint: String,
        allowReplay: Boolean,
        sessionId: UUID,
        context: () -> MiawContext,
        onStarted: (UUID) -> Unit,
    ) {
        Logger2.d("Q_MR_410 startConversation2() by $endpoint sId=$sessionId")
        if (!allowReplay && conversationClient?.conversationId == sessionId) {
            Logger2.d("Q_MR_418 $sessionId is open already")
            return
        }
        launchWithTryCatch {
            val client = openConversation(sessionId)
            submitContextCoroutine(context(), client)
            onStarted(sessionId)
        }
    }

    /** Makes [sessionId] the live conversation and follows its entries and typing events. */
    private fun openConversation(sessionId: UUID): ConversationClient {
        conversationClient?.takeIf { it.conversationId == sessionId }?.let { return it }
        cancelConversationJobs()
        val client = coreClient.conversation(sessionId)
        conversationClient = client
        countedConversationId = sessionId.toString()
        lastReadEntryId = null
        chatActive.value = true
        conversationJob = scope.launch {
            ObserveConversationCoroutine(client, this@MiawRepositoryImpl, sessionId.toString()).invoke()
        }
        typingJob = scope.launch { TypingJobCoroutine(client, this@MiawRepositoryImpl).invoke() }
        return client
    }

    /** The chat event an entry is shown as; null for entries the chat doesn't show. */
    fun toMessage(entry: ConversationEntry): ChatEvent? = when (entry.entryType) {
        ConversationEntryType.Message -> (entry.payload as? EntryPayload.MessagePayload)?.text?.let { text ->
            val fromUser = entry.sender.roleType == ParticipantRoleType.EndUser
            ChatEvent.TextMessageEvent(
                timestamp = entry.timestamp,
                sender = if (fromUser) MiawRepository.GUEST_SENDER else entry.senderDisplayName,
                text = text,
                messageId = entry.identifier,
                senderName = entry.senderDisplayName,
            )
        }

        ConversationEntryType.ParticipantChanged ->
            entry.takeIf { it.sender.roleType == ParticipantRoleType.Agent }
                ?.let { ChatEvent.AgentEvent(it.timestamp, it.senderDisplayName) }

        ConversationEntryType.QueuePosition -> ChatEvent.AgentQueueEvent(entry.timestamp, isAgentAssigned = false)

        ConversationEntryType.RoutingResult -> ChatEvent.ConnectingEvent(entry.timestamp)

        ConversationEntryType.CloseConversation -> ChatEvent.ChatEndedEvent(entry.timestamp)

        else -> null
    }

    /**
     * Drops the queue and connecting notices once an agent joined, and everything after the end
     * of the conversation but the end itself.
     */
    fun processMessages(events: List<ChatEvent>): List<ChatEvent> {
        val ended = events.indexOfFirst { it is ChatEvent.ChatEndedEvent }
        val upToEnd = if (ended >= 0) events.subList(0, ended + 1) else events
        val agentJoined = upToEnd.indexOfFirst { it is ChatEvent.AgentEvent }
        if (agentJoined < 0) return upToEnd
        return upToEnd.filterIndexed { index, event ->
            index < agentJoined || (event !is ChatEvent.AgentQueueEvent && event !is ChatEvent.ConnectingEvent)
        }
    }

    /** Counts the agent's replies after the user's last read entry, while [conversationId] is counted. */
    fun countUnreadMessages2(conversationId: String, messages: List<ChatEvent>) {
        if (countedConversationId != conversationId) return
        val replies = messages.filterIsInstance<ChatEvent.TextMessageEvent>()
        val lastRead = replies.indexOfLast { it.messageId == lastReadEntryId || it.isGuestSender }
        val count = replies.drop(lastRead + 1).count { !it.isGuestSender }
        _unreadMessageCount.value = UnreadMessageCount(count, conversationId)
    }

    override fun endConversation2(sessionId: UUID, onDone: (Throwable?) -> Unit) {
        scope.launch {
            try {
                val client = coreClient.conversation(sessionId)
                when (val result = client.conversationEntries(config.convoFlowLimit, null, SortDirection.Descending, true)) {
                    is Result.Success -> {
                        val events = result.data.sortedWith(EntryTimestampComparator()).mapNotNull { toMessage(it) }
                        _messageHistory.value = processMessages(events)
                        onDone(null)
                    }

                    is Result.Error -> {
                        logErrorOf("miaw_update_ended_conversation", result.exception, "sessionId=$sessionId")
                        onDone(result.exception)
                    }

                    Result.Empty -> {
                        _messageHistory.value = emptyList()
                        onDone(null)
                    }

                    Result.Loading -> onDone(IllegalStateException("Q_MR_4E8 entries still loading"))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logErrorOf("miaw_update_ended_conversation", e, "sessionId=$sessionId")
                onDone(e)
            }
        }
    }

    override fun endConversation() {
        val client = conversationClient ?: return
        launchWithTryCatch {
            EndConversationCoroutine(client.conversationId, this@MiawRepositoryImpl, client).invoke(this)
            notifyConversationEnded("endConversation()", client.conversationId.toString())
        }
    }

    override suspend fun checkMiawSessionStatus(sessionId: UUID, switchCondition: SwitchCondition): MiawSessionState {
        val state = try {
            sessionStatusCheck(coreClient.conversation(sessionId), this, sessionId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logErrorOf("miaw_check_session_status", e, "sessionId=$sessionId")
            MiawSessionState.ErrorState(e)
        }
        // An open session becomes the live one when the condition lets the chat switch to it.
        val switch = when (switchCondition) {
            SwitchCondition.NO_SWITCH -> false
            SwitchCondition.WHEN_SUCCESS -> state is MiawSessionState.ACTIVE
            SwitchCondition.ALWAYS -> true
        }
        if (switch) {
            openConversation(sessionId)
        }
        return state
    }

    override fun getConversationStatus(conversationId: UUID, onResult: (ConversationStatus?) -> Unit) {
        statusJob?.cancel()
        statusJob = scope.launch {
            try {
                ConversationStatusCoroutine(this@MiawRepositoryImpl, conversationId, onResult, Ref.BooleanRef(), STATUS_RETRY_DELAY)
                    .invoke(this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                conversationStatusErrorHandler(conversationId, onResult, e)
            }
        }
    }

    fun statusOf(conversation: Conversation): ConversationStatus = when {
        isEnded(conversation) -> ConversationStatus.ENDED
        isInactive(conversation) -> ConversationStatus.INACTIVE
        else -> ConversationStatus.ACTIVE
    }

    /** A conversation has ended once its end is among its entries. */
    fun isEnded(conversation: Conversation): Boolean =
        conversation.identifier == conversationClient?.conversationId &&
            _messages.value.any { it is ChatEvent.ChatEndedEvent }

    /** A conversation that isn't the live one has gone inactive. */
    fun isInactive(conversation: Conversation): Boolean = conversation.identifier != conversationClient?.conversationId

    override fun fetchEndedConversations() {
        launchWithTryCatch {
            val history = ChatHistoryFetcher(null, this@MiawRepositoryImpl).invoke(this)
            _endedConversations.value = history.response.messagingSessions.map {
                EndedConversation(
                    conversationId = it.conversationId,
                    title = it.product,
                    lastMessage = it.agentName,
                    endTime = epochMillisOf(it.endTime),
                )
            }.sortedWith(ChatSortComparator())
        }
    }

    private fun epochMillisOf(time: String): Long = try {
        Instant.parse(time).toEpochMilli()
    } catch (e: Exception) {
        0L
    }

    override fun sendMessage(message: String) {
        val client = conversationClient ?: return
        launchWithTryCatch { SendMessageCoroutine(client, message, this@MiawRepositoryImpl).invoke() }
    }

    override fun setUserTyping(isTyping: Boolean) {
        Logger2.d("Q_MR_4UT setUserTyping($isTyping) on ${conversationClient?.conversationId}")
    }

    override fun markMessageRead(messageId: String) {
        lastReadEntryId = messageId
        countedConversationId?.let { countUnreadMessages2(it, _messages.value) }
    }

    override fun retry() {
        conversationClient?.let { client ->
            val sessionId = client.conversationId
            conversationClient = null
            openConversation(sessionId)
        }
    }

    override fun clearConversation() {
        _messages.value = emptyList()
    }

    override fun clearSession() {
        clearConversation()
        _unreadMessageCount.value = null
        countedConversationId = null
        lastReadEntryId = null
    }

    override fun resetSession() {
        cancelConversationJobs()
        conversationClient = null
        chatActive.value = false
        typingState.value = false
        smiClient?.let {
            it.stop()
            SmiClient.factory.release(appContext)
        }
        smiClient = null
        connected.value = false
    }

    override fun notifyConversationEnded(by: String, sessionId: String) {
        Logger2.d("Q_MR_4NE notifyConversationEnded() by=$by sId=$sessionId")
        if (countedConversationId == sessionId) {
            countedConversationId = null
            _unreadMessageCount.value = UnreadMessageCount(0, sessionId)
        }
    }

    override suspend fun logout(clearAuthorization: Boolean) {
        resetSession()
        clearSession()
        jwt = null
        jwtRetries = 0
        mac = null
        SmiClient.resetSession(appContext, clearAuthorization)
    }

    private fun cancelConversationJobs() {
        conversationJob?.cancel()
        typingJob?.cancel()
        conversationJob = null
        typingJob = null
    }

    /** Runs [block] in the repository's scope; its failure is logged and published on [error]. */
    private fun launchWithTryCatch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch {
            LaunchWithTryCatchCoroutine(block, this@MiawRepositoryImpl, defaultTryCatchErrorHandler).invoke(this)
        }
    }

    /** The scope the messaging client and the repository's jobs run in. */
    fun getCoreClientConfig(): CoroutineScope = scope

    fun logErrorOf(tag: String, t: Throwable, misc: String) {
        Logger2.error(t, "Q_MR_ERR $tag $misc")
    }

    private companion object {
        /** The wait before the conversation's status is read again while it is still loading. */
        const val STATUS_RETRY_DELAY = 200L
    }
}

/** How many entries a conversation's stream asks for. */
internal fun readConvoFlowLimitOf(repository: MiawRepositoryImpl): Int = repository.config.convoFlowLimit

/** Whether a conversation's entries are fetched anew rather than read from the client's store. */
internal fun readConvoForceRefreshOf(repository: MiawRepositoryImpl): Boolean = repository.config.forceRefresh
