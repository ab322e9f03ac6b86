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
    }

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

    /**
     * The navigation operations become the navigation events that the chat screen consumes; any
     * other operation goes to the dev helper.
     */
    private suspend fun execute(operation: ChatOperation) {
        when (operation) {
            is NavHelp -> emit(EventNavHelp(operation.by, operation.popUpDest))
            is NavBack -> emit(EventNavBack(operation.by, operation.backSteps))
            is NavExit -> emit(EventNavFinish(operation.by))
            is NavEndedChats -> emit(EventNavEndedChats(operation.by, operation.popUpDest))
            is SetAccountsForSelection -> accountsForSelection.value = operation.accounts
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
                    history.value = messages.value.filterNot { it.matches(message) }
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
