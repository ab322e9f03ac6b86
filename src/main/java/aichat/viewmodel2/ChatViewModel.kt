package aichat.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import app.res.ids.QDevHelperProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import androidx.lifecycle.SavedStateHandle
import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.TypedPreferences
import app.devicehealth.DeviceHealthSource
import app.ntb.NtbRepository
import app.phone.PhoneInfoProvider
import app.scheduler.SchedulerProvider
import app.session.SessionManager
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import payments.permissions.PaymentPermissionSource
import app.core.KeyValueStore2
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.ChatCallbacks
import app.chat6.ChatMessage
import app.chat6.ChatOperation
import app.chat6.EventNavBack
import app.chat6.EventNavEndedChat
import app.chat6.EventNavEndedChats
import app.chat6.EventNavFinish
import app.chat6.EventNavHelp
import app.chat6.NavBack
import app.chat6.NavEndedChat
import app.chat6.NavEndedChats
import app.chat6.NavEvent
import app.chat6.NavExit
import app.chat6.NavHelp
import app.chat6.SessionEvent
import app.chat6.SetAccountsForSelection
import app.chat6.normalizeChatMessages
import model.MessageOutbox
import app.chat6.TimeInfo
import app.chat6.containsMatchingMessage
import app.chat6.ClearSessionMessages
import app.chat6.EventNavChat
import app.chat6.EventNavError
import app.chat6.EventNavFeedback
import app.chat6.IntentEndChat
import app.chat6.IntentPauseChat
import app.chat6.IntentResumeQ
import app.chat6.IntentStartQ
import app.chat6.NavError
import app.chat6.PopUpDest
import app.chat6.Send
import app.chat6.SendPredefined
import app.chat6.UpdateUserInput
import app.chat6.ValidateSession
import app.chat6.findUnsendMessage
import app.chat6.getQSessionId
import app.chat.log.newUuid
import chat.OpenChatHistory
import com.valrevan.service.api.aichat.model.QReqChatAsync
import kotlinx.coroutines.flow.transform
import app.chat6.EndedSession
import app.chat6.FetchEndedChat
import app.chat6.ChatSession
import app.chat6.FetchEndedChats
import app.chat6.QEndedChats
import kotlinx.coroutines.flow.map
import chat.ClearEndedChat
import chat.ClearEndedChats
import java.util.UUID
import app.chat6.MiawSession
import app.chat6.ContactUsAction
import app.chat6.ComplaintAction
import app.chat6.EventGotoUrl
import app.chat6.EventGotoFaApplication
import app.chat6.GotoHelpCenter
import app.chat6.GotoQuabeZa
import au.com.valrevan.repository.accounts.model.FacilityList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ChatViewModel(
    private val events: MutableStateFlow<QEvents<NavEvent>>,
    private val operations: StateFlow<QOperations>,
    private val outbox: MessageOutbox,
    private val pendingMessages: Flow<List<ChatMessage>>,
    private val ticks: Flow<Long>,
) : ViewModel() {

    /** The Q assistant's channel, as the chat component hands it in; null when built from flows. */
    var qChannel: QChannel? = null
        private set

    /** The live chat channel, as the chat component hands it in. */
    var miawChannel: MiawChannel? = null
        private set

    /** The app's analytics, as the chat component hands them in. */
    var analytics: Analytics? = null
        private set

    /** The feedback repository that the chat's feedback screen sends through. */
    var feedbackRepository: FeedbackRepository? = null
        private set

    /** The help centre's home page, as the app's phone info gives it (the menu's and live chat's help centre row). */
    private var helpCentreHome: (() -> String)? = null

    /**
     * The form ScreenViewModelDependencies and the chat component build it in: the two channels,
     * the saved state and the app's services, in this order.
     */
    constructor(
        qChannel: QChannel,
        miawChannel: MiawChannel,
        savedStateHandle: SavedStateHandle,
        schedulers: SchedulerProvider,
        userService: UserService2,
        phoneInfo: PhoneInfoProvider,
        accountApi: AccountApi,
        paymentPermissions: PaymentPermissionSource,
        deviceHealth: DeviceHealthSource,
        featureFlags: FeatureFlags,
        authorisationRepository: AuthorisationRepository,
        analytics: Analytics,
        feedbackRepository: FeedbackRepository,
        remoteConfig: KeyValueStore2,
        sessionManager: SessionManager,
        timeProvider: TimeProvider,
        ntbRepository: NtbRepository,
        preferences: TypedPreferences,
    ) : this(MessageOutbox()) {
        this.qChannel = qChannel
        this.miawChannel = miawChannel
        this.analytics = analytics
        this.feedbackRepository = feedbackRepository
        this.helpCentreHome = phoneInfo::getHelpLinkText
        // The channels read the chat's state and the customer's data through these callbacks.
        val callbacks = AccountsPresenter.Callbacks(
            emitEvent = ::emit,
            addMessage = ::add,
            removeMessage = { message -> history.update { list -> list.filterNot { it.matches(message) } } },
            vmRun = { run(it) },
            runOnVmScope = { block -> viewModelScope.launch { suspendCoroutineUninterceptedOrReturn<Unit> { block(it) } } },
            updateSession = { update -> (sessionUpdatesFlow as MutableStateFlow).update { it + update } },
            updateQSession = { session -> qChannel.sessionId = session.sId },
            updateMiawSession = { session -> miawSession.value = session },
            vmScope = { viewModelScope },
            analytics = { analytics },
            messages = { messages.value },
            userProfile = { userService.getUserProfile().blockingGet() },
            accountList = { accountApi.getAccounts().blockingGet() },
            facilityList = { accountApi.getFacilities(false).blockingGet() ?: FacilityList() },
            paymentPermissions = { paymentPermissions.getPaymentPermissions().blockingGet().paymentPermissionList },
            feedback = { feedbackRepository },
        )
        qChannel.bindCallbacks(callbacks)
        miawChannel.bindCallbacks(callbacks)
    }

    /** The live chat session, as the live chat channel last reported it. */
    private val miawSession = MutableStateFlow(MiawSession())

    private constructor(outbox: MessageOutbox) :
        this(MutableStateFlow(QEvents()), MutableStateFlow(QOperations()), outbox, outbox.messages, flowOf(0L))

    /** Whether the customer can chat (the help screen's chat card and history show only then). */
    val chatEnabledFlow: StateFlow<Boolean> = MutableStateFlow(true)

    /** The help topics the help screen lists, from the customer's accounts. */
    val helpOptionsFlow: StateFlow<List<HelpOptionsManager.HelpOption>> by lazy {
        HelpOptionsManager(MutableStateFlow(null), chatEnabledFlow, viewModelScope)
            .also { it.startWatching() }.helpOptions
    }

    /** The help screen's contact us and financial assistance rows. */
    fun isContactUsEnabled(): Boolean = true
    fun isQuabeZaEnabled(): Boolean = true

    /** A change of the chat's sessions, as the entry screen lists them. */
    class SessionUpdate

    private val history = MutableStateFlow<List<ChatMessage>>(emptyList())

    private val accountsForSelection = MutableStateFlow<List<ChatMessage.AccountMessage>>(emptyList())

    /** The accounts the select account screen offers, as the chat last set them. */
    val accountsFlow: StateFlow<List<ChatMessage.AccountMessage>> = accountsForSelection

    /** The session changes so far, newest last; the entry screen shows the first of them. */
    val sessionUpdatesFlow: StateFlow<List<SessionUpdate>> = MutableStateFlow(emptyList())

    val messages: StateFlow<List<ChatMessage>> by lazy {
        // combine waits until history, pendingMessages and ticks have each emitted once; each tick
        // re-runs normalization so time-based output refreshes even when no message changes.
        combine(history, pendingMessages, ticks) { stored, pending, _ ->
            (stored + pending).normalizeChatMessages { now().effectiveNow }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    val callbacks = ChatCallbacks(
        run = ::run,
        now = ::now,
        launch = { block: suspend () -> Unit -> viewModelScope.launch { block() } },
    )

    private val miawError: suspend (Throwable) -> Unit = { error ->
        ChatLog.logger.logThrowable(error, "Q_VM_ME")
    }

    init {
        viewModelScope.launch {
            // execute runs inside the collector, so a slow operation delays the next scan;
            // StateFlow keeps only the newest value meanwhile. Items whose executeIfReady returns
            // null are skipped.
            operations.collect { current ->
                current.getReadyToExecuteItems().forEach { item ->
                    item.executeIfReady()?.let { execute(it) }
                }
            }
        }
    }

    /**
     * Returns the Job so callers can join or cancel the operation.
     */
    fun run(operation: ChatOperation): Job = viewModelScope.launch {
        if (operation is SessionEvent) synchronized(sentEvents) { sentEvents += operation }
        execute(operation)
    }

    /** The session intents run so far, oldest first; the feedback screen finds the chat's end in them. */
    private val sentEvents = mutableListOf<SessionEvent>()

    /** Runs [intent], as the screens send theirs. */
    fun sendIntentStatic(intent: ChatOperation): Job = run(intent)

    companion object {
        /** [vm]'s session intents so far; lock on the list to read it. */
        fun sentIntents(vm: ChatViewModel): List<SessionEvent> = vm.sentEvents
    }

    /** Runs [operation], as the chat activity sends its own. */
    fun dispatch(operation: ChatOperation): Job = run(operation)

    /** The navigation events not yet consumed, each handed out once, oldest first. */
    val navEvents: Flow<NavEvent> = events.transform { queue ->
        queue.getReadyToConsumeItems().forEach { item -> item.consumeIfReady()?.let { emit(it) } }
    }

    /** The navigation events held for approval in the dev helper's debug mode. */
    val eventItems: Flow<QEvents.EventItem<NavEvent>> = events.transform { queue ->
        queue.getAwaitingApprovalItems().forEach { emit(it) }
    }

    /** The operations held for approval in the dev helper's debug mode. */
    val operationItems: Flow<QOperations.OperationItem> = operations.transform { queue ->
        queue.getAwaitingApprovalItems().forEach { emit(it) }
    }

    /** Lets the held navigation event [item] through. */
    fun emitNavEvent(item: QEvents.EventItem<NavEvent>) {
        events.update { it.approveEvent(item.id) }
    }

    /** The text the operation debug sheet shows for [content]. */
    fun formatContent(content: ChatOperation): String = content.toString()

    private val resumed = MutableStateFlow(false)

    /** Whether the chat screen is in front (between its onResume and onPause). */
    fun setResumed(isResumed: Boolean) {
        resumed.value = isResumed
    }

    /** Back in front, the open Q chat's answers are looked for again. */
    fun refreshOnResume() {
        if (resumed.value) return
        pendingPoll?.let { (sessionId, messageId) -> viewModelScope.launch { poll(sessionId, messageId) } }
    }

    private val errors = mutableMapOf<String, NavError>()

    /** The error the error screen [errorId] shows, as [NavError] registered it. */
    fun findError(errorId: String): NavError? = synchronized(errors) { errors[errorId] }

    /** The Q request sent last whose answer is still to come: its session and message ids. */
    private var pendingPoll: Pair<String, String>? = null

    /**
     * Sends the typed text to Q in the open Q session: the request joins the thread at once, and
     * the answer's messages (text, links, choices) follow when the poll brings them.
     */
    private suspend fun sendToQ(by: String) {
        // The thread as last stored, so a draft typed just before is seen even before the shown
        // list has caught up with it.
        val text = history.value.findUnsendMessage()?.content?.takeIf { it.isNotBlank() } ?: return
        val sessionId = history.value.getQSessionId() ?: qChannel?.sessionId ?: return
        val channel = qChannel ?: return
        history.value = history.value.filterNot { it is ChatMessage.PlainMessage } + ChatMessage.AsyncMessage(text, by)
        val messageId = newUuid().toString()
        try {
            channel.repository.sendChatAsync(QReqChatAsync(sessionId.toString(), text, messageId))
            pendingPoll = sessionId.toString() to messageId
            poll(sessionId.toString(), messageId)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            ChatLog.logger.logThrowable(e, "Q_VM_SEND_E1")
            history.value = history.value + ChatMessage.RetryableErrorMessage("Q_SEND_FAILED")
        }
    }

    private suspend fun poll(sessionId: String, messageId: String) {
        val channel = qChannel ?: return
        val response = channel.repository.pollChat(messageId, sessionId).data?.chatResponse ?: return
        pendingPoll = null
        val replies = response.responseMessages.orEmpty()
        val mapper = ChatMessageMapper(channel)
        val items = with(mapper) {
            replies.flatMapIndexed { index, reply -> reply.toChatItems(ChatMessageMapper.MessageMode.CHAT, index, replies.size) }
        }
        history.value.filterIsInstance<ChatMessage.AsyncMessage>().lastOrNull()?.let {
            it.deliveredStatus = ChatMessage.Pollable.Status.RepliedSuccess
            it.repliedStatus = ChatMessage.Pollable.Status.RepliedSuccess
        }
        history.value = history.value + items
    }

    /** The ended chats' list and the opened ended chat, fetched through the two channels. */
    private val historyManager: ChatHistoryManager? by lazy {
        val q = qChannel ?: return@lazy null
        val miaw = miawChannel ?: return@lazy null
        ChatHistoryManager(q, miaw, viewModelScope) { error -> run(error) }
    }

    /** The ended chats the chat history lists, page by page. */
    val endedChats: StateFlow<QEndedChats> by lazy { historyManager?.list ?: MutableStateFlow(QEndedChats()) }

    /** The chats the history screen's button goes back to: the Q chat open now, if any. */
    val chats: StateFlow<List<ChatSession>> by lazy {
        messages.map { list -> listOfNotNull(list.getQSessionId()?.let { ChatSession.QOnlySession(it) }) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    /** Runs [event], as the chat history screen sends its own. */
    fun onEvent(event: ChatOperation): Job = run(event)

    /** The ended chat the ended chat screen shows; empty until FetchEndedChat brings it. */
    fun getEndedChatStateFlow(): StateFlow<EndedSession> = historyManager?.detail ?: MutableStateFlow(EndedSession())

    /** Which side the ended chat [sId] was with, as the history lists it ("Q" unless listed otherwise). */
    fun getSessionNameFor(sId: UUID): String = historyManager?.findSourceSystem(sId) ?: "Q"

    /**
     * The navigation operations become the navigation events that the chat screen consumes; the
     * Q chat's operations start, fill and end its thread; any other operation goes to the dev
     * helper.
     */
    private suspend fun execute(operation: ChatOperation) {
        when (operation) {
            is ValidateSession -> emit(EventNavHelp(operation.by, PopUpDest.BEFORE_ENTRY))
            is ClearSessionMessages -> if (!operation.onlyClearMiaw) history.value = emptyList()
            is IntentStartQ -> {
                qChannel?.sessionId = operation.sId
                history.value = history.value.filterNot { it is ChatMessage.QSessionMessage } +
                    ChatMessage.QSessionMessage(operation.sId, operation.by)
                emit(EventNavChat(operation, operation.popUpDest))
            }
            is IntentResumeQ -> {
                qChannel?.sessionId = operation.sId
                emit(EventNavChat(operation, operation.popUpDest))
            }
            is UpdateUserInput -> history.value =
                history.value.filterNot { it is ChatMessage.PlainMessage } + ChatMessage.PlainMessage(operation.userInput)
            is Send -> sendToQ(operation.by)
            is SendPredefined -> {
                history.value = history.value.filterNot { it is ChatMessage.PlainMessage } + ChatMessage.PlainMessage(operation.message)
                sendToQ("PREDEFINED")
            }
            is IntentPauseChat -> emit(EventNavHelp(operation.by, PopUpDest.BEFORE_CHAT))
            is IntentEndChat -> {
                operation.setEnded(true)
                qChannel?.sessionId = null
                history.value = emptyList()
                emit(EventNavFeedback(operation.by, operation.sId))
            }
            is OpenChatHistory -> emit(EventNavEndedChats(operation.by, PopUpDest.CURRENT))
            is FetchEndedChats -> historyManager?.run { operation.fetchEndedChats() }
            is FetchEndedChat -> historyManager?.run { operation.fetchEndedChat() }
            is ClearEndedChats -> historyManager?.clear()
            is ClearEndedChat -> historyManager?.resetChat()
            is NavError -> {
                val errorId = newUuid().toString()
                synchronized(errors) { errors[errorId] = operation }
                emit(EventNavError(operation.by, errorId, operation.popUpDest))
            }
            is NavHelp -> emit(EventNavHelp(operation.by, operation.popUpDest))
            is NavBack -> emit(EventNavBack(operation.by, operation.backSteps))
            is NavExit -> emit(EventNavFinish(operation.by))
            is NavEndedChats -> emit(EventNavEndedChats(operation.by, operation.popUpDest))
            is SetAccountsForSelection -> accountsForSelection.value = operation.accounts
            is ContactUsAction -> emit(EventGotoUrl(urlResId = operation.linkRes))
            is ComplaintAction -> emit(EventGotoUrl(urlResId = operation.linkRes))
            is GotoHelpCenter -> emit(EventGotoUrl(url = operation.url ?: helpCentreHome?.invoke()))
            is GotoQuabeZa -> emit(EventGotoFaApplication(operation.by))
            is NavEndedChat -> emit(EventNavEndedChat(operation.by, operation.sId, operation.title, operation.popUpDest))
            else -> QDevHelperProvider.getInstance().applyOpToViewModel(this, operation)
        }
    }

    fun add(message: ChatMessage) {
        viewModelScope.launch {
            when (message.duplicatePolicy) {
                ChatMessage.DuplicatePolicy.ALLOW -> outbox.send(message)
                // The check uses the combined list, so still-pending messages count as matches
                // too.
                ChatMessage.DuplicatePolicy.DISCARD ->
                    if (!messages.value.containsMatchingMessage(message)) {
                        outbox.send(message)
                    }
                ChatMessage.DuplicatePolicy.REPLACE -> {
                    // drop the earlier matching messages before sending the new one
                    history.update { list -> list.filterNot { it.matches(message) } }
                    outbox.send(message)
                }
            }
        }
    }

    fun emit(event: NavEvent) {
        viewModelScope.launch {
            ChatLog.logger.debug("Q_VM_EV_1 $event")
            // A null result from isLoggingEnabled is treated as logging off.
            events.update { current ->
                current.addEvent(
                    event,
                    QDevHelperProvider.getInstance().isLogEnabled(ChatLog.logger) ?: false
                )
            }
        }
    }

    private fun launchWithTryCatch(
        onError: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            // timeouts are reported; any other cancellation propagates
            if (e !is TimeoutCancellationException && e is CancellationException) throw e
            onError(e)
        }
    }

    private fun now(): TimeInfo = TimeInfo(System.currentTimeMillis())
}
