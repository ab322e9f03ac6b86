package aichat.viewmodel

import analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat7.ChatContext
import app.chat7.ChatIntent
import app.chat7.ChatIntents
import app.chat7.ChatNavigationEvent
import app.chat7.FeedbackIntent
import app.chat7.HelpTopic
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.phone.PhoneInfoProvider
import app.session.SessionManager
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.ConversationStatus
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.SwitchCondition
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import featureflags.isFinancialAssistanceEnabled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.threeten.bp.Instant

/**
 * The live chat with a person (MIAW): the help screen, the choice of topic, the chat window over
 * [MiawRepository]'s live conversation, the ended chats and the feedback after a chat.
 */
class MiawViewModel(
    private val miawRepository: MiawRepository,
    private val phoneInfoProvider: PhoneInfoProvider,
    private val analytics: Analytics,
    private val featureFlags: FeatureFlags,
    private val feedbackRepository: FeedbackRepository,
    private val remoteConfig: KeyValueStore2,
    private val sessionManager: SessionManager,
    private val environment: MBankingMacUserAccountEnvironment,
    private val timeProvider: TimeProvider,
) : ViewModel() {

    /** The help centre the chat links to when no topic gives one. */
    class HelpConfig(private val helpUrl: String) {
        fun getHelpUrl(): String = helpUrl
    }

    val errorFlow: SharedFlow<Throwable> = miawRepository.error

    private val events = Channel<ChatNavigationEvent>(Channel.BUFFERED)

    /** The steps the screen takes, each handed to one collector. */
    val emitFlow: Flow<ChatNavigationEvent> = events.receiveAsFlow()

    private val _activeChatId = MutableStateFlow<UUID?>(null)

    /** The conversation this screen has open; null when none is. */
    val activeChatIdFlow: StateFlow<UUID?> = _activeChatId.asStateFlow()

    /** 0 while no chat is open here, 1 while one is. */
    val chatSessionState: Long get() = if (_activeChatId.value == null) 0L else 1L

    private val chatAvailable = MutableStateFlow(false)
    private val quabeZaEnabled = MutableStateFlow(false)
    private val selectedTopic = MutableStateFlow(HelpTopic.EMPTY)
    private val selectedTopicL2 = MutableStateFlow(HelpTopic.EMPTY)
    private val historyRefreshing = MutableStateFlow(false)
    private val endedChatMessages = MutableStateFlow<List<ChatEvent>>(emptyList())
    private val loadingMessages = MutableStateFlow(false)
    private val userInput = MutableStateFlow("")
    private val showNotificationBanner = MutableStateFlow(true)
    private val connectionState = MutableStateFlow<MiawSessionState?>(null)
    private val loadingHistory = MutableStateFlow(false)
    private val chatIntents = mutableMapOf<UUID, ChatIntents>()
    private var feedbackChatId: UUID? = null
    private val disposables = CompositeDisposable()

    fun refreshFinancialAssistant() {
        quabeZaEnabled.value = isFinancialAssistanceEnabled(featureFlags)
    }

    fun isQuabeZaEnabled2(): Boolean = quabeZaEnabled.value

    fun isContactUsEnabledValue(): Boolean = featureFlags.isFeatureEnabled(FeatureFlag.CONTACT_US.flagName)

    /** The chat needs a signed-in user. */
    fun refreshHelpState() {
        chatAvailable.value = sessionManager.isLoggedIn()
    }

    fun getChatAvailable(): StateFlow<Boolean> = chatAvailable

    fun getChatIdFlow(): StateFlow<UUID?> = activeChatIdFlow

    fun getMessages(): StateFlow<List<ChatEvent>> = miawRepository.messages

    fun getHelpConfig(): HelpConfig = HelpConfig(phoneInfoProvider.getHelpLinkText())

    /** The help page of the chosen topic, the second-level one first. */
    fun getCorrectHelpUrl(): String? = selectedTopicL2.value.link ?: selectedTopic.value.link

    //region Topics
    fun getSelectedTopic(): StateFlow<HelpTopic> = selectedTopic

    fun getSelectedTopicL2(): StateFlow<HelpTopic> = selectedTopicL2

    /** Choosing another topic drops the second-level choice made under the last one. */
    fun selectTopic2(topic: HelpTopic) {
        if (selectedTopic.value != topic) selectedTopicL2.value = HelpTopic.EMPTY
        selectedTopic.value = topic
    }

    fun selectTopicL22(topic: HelpTopic) {
        selectedTopicL2.value = topic
    }

    /** The second-level topics of home loans and credit cards; other topics have none. */
    fun getDorveNoTopicOptions2(): List<HelpTopic> = when (selectedTopic.value) {
        HelpTopic.HOME_LOANS -> listOf(
            HelpTopic.CHANGE_TO_OR_BREAK_A_FIXED_RATE_LOAN,
            HelpTopic.CHANGE_TO_BASIC_OR_OFFSET,
            HelpTopic.CHANGE_TO_INVESTMENT_OR_OWNER_OCCUPIED,
            HelpTopic.CLOSING_MY_ACCOUNT,
            HelpTopic.MISSED_PAYMENTS,
            HelpTopic.FINANCIAL_ASSISTANCE,
            HelpTopic.ANOTHER_ENQUIRY,
        )

        HelpTopic.CREDIT_CARDS -> listOf(
            HelpTopic.MISSED_PAYMENTS_CREDIT_CARD,
            HelpTopic.FINANCIAL_ASSISTANCE_CREDIT_CARD,
            HelpTopic.ANOTHER_ENQUIRY_CREDIT_CARD,
        )

        else -> emptyList()
    }

    private fun chosenTopic(): HelpTopic =
        selectedTopicL2.value.takeIf { it != HelpTopic.EMPTY } ?: selectedTopic.value

    fun getChatTopicTitle(): String? = chosenTopic().title

    fun getChatTopicDescription(): String? = chosenTopic().topic

    /**
     * The chat team's holiday break, between the remote config's start_hl and end_hl instants;
     * never when either is missing or unreadable.
     */
    fun isOfflinePeriod(): Boolean {
        val start = instantOf("start_hl") ?: return false
        val end = instantOf("end_hl") ?: return false
        val now = timeProvider.now()
        return now >= start && now <= end
    }

    private fun instantOf(key: String): Long? =
        remoteConfig.getString(key)?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
    //endregion

    //region Starting and resuming
    fun getChatIntent(chatId: UUID): ChatIntents? = chatIntents[chatId]

    fun setChatIntent(intent: ChatIntent) {
        chatIntents[intent.chatId] = (chatIntents[intent.chatId] ?: ChatIntents()).copy(chatIntent = intent)
    }

    fun setEndedChatIntent(intent: FeedbackIntent) {
        feedbackChatId = intent.chatId
        chatIntents[intent.chatId] = (chatIntents[intent.chatId] ?: ChatIntents()).copy(feedbackIntent = intent)
    }

    /**
     * A chat asked for by another screen: outside the chat's hours the bank is called while its
     * call centre is open, else the chat is unavailable; a chat already open here takes the
     * context, otherwise a new chat starts with it.
     */
    fun startContextualChat(chatContext: ChatContext) {
        val activeId = _activeChatId.value
        val event = when {
            isOfflinePeriod() ->
                if (phoneInfoProvider.isCallCenterOpen()) ChatNavigationEvent.DialPhone(phoneInfoProvider.getPhoneNumber(chatContext.product))
                else ChatNavigationEvent.ShowUnavailable

            activeId != null -> ChatNavigationEvent.StartChat(ChatIntent.ResumeChat(activeId, chatContext))
            else -> ChatNavigationEvent.StartChat(ChatIntent.ShowChat(UUID.randomUUID(), chatContext))
        }
        events.trySend(event)
    }

    /** Opens the conversation of [intent] with its context; one already open here is kept. */
    fun startNewChat(intent: ChatIntent.ChatContextIntent) {
        startConversation(intent.chatId, intent.chatContext)
    }

    private fun startConversation(chatId: UUID, chatContext: ChatContext) {
        loadingHistory.value = true
        miawRepository.startConversation2(
            endpoint = "MiawViewModel.startNewChat()",
            allowReplay = false,
            sessionId = chatId,
            context = { chatContext.toMiawContext() },
        ) { sessionId ->
            _activeChatId.value = sessionId
            viewModelScope.launch { refreshConnectionState(sessionId) }
        }
    }

    /** Makes the conversation of [intent] the live one; a next chat after feedback starts anew. */
    fun resumeChat(intent: ChatIntent.ChatIdIntent) {
        if (intent is ChatIntent.StartNextChat) {
            startConversation(intent.chatId, intent.chatToStartNext)
            return
        }
        loadingHistory.value = true
        viewModelScope.launch {
            miawRepository.checkMiawSessionStatus(intent.chatId, SwitchCondition.ALWAYS)
            _activeChatId.value = intent.chatId
            refreshConnectionState(intent.chatId)
        }
    }

    private suspend fun refreshConnectionState(chatId: UUID) {
        connectionState.value = miawRepository.checkMiawSessionStatus(chatId, SwitchCondition.NO_SWITCH)
        loadingHistory.value = false
    }

    /** Hands [onStatus] the status of [conversationId] once it was read. */
    fun observeConversationStatus(conversationId: UUID, onStatus: (ConversationStatus) -> Unit) {
        miawRepository.getConversationStatus(conversationId) { status ->
            if (status != null) viewModelScope.launch { onStatus(status) }
        }
    }

    /** Stops the live conversation's client; the next start or resume connects again. */
    fun disconnect() {
        miawRepository.resetSession()
    }
    //endregion

    //region Chat window
    fun getUserInput(): MutableStateFlow<String> = userInput

    fun updateUserInput(text: String) {
        userInput.value = text
    }

    /** Sends [message] to the live conversation and empties the input; a blank one is not sent. */
    fun sendTextMessage(message: String) {
        if (message.isBlank()) return
        miawRepository.sendMessage(message)
        userInput.value = ""
    }

    fun sendTypingEvent(isTyping: Boolean) {
        miawRepository.setUserTyping(isTyping)
    }

    fun getConnected(): StateFlow<Boolean> = miawRepository.observeConnected()

    fun getConnectionState(): StateFlow<MiawSessionState?> = connectionState

    fun getLoadingHistory(): StateFlow<Boolean> = loadingHistory

    fun getShowNotificationBanner(): StateFlow<Boolean> = showNotificationBanner

    fun dismissNotificationBanner() {
        showNotificationBanner.value = false
    }

    /** Whether the user wrote in the live conversation, so that closing it asks for feedback. */
    fun hasRejectedNotification(): Boolean =
        miawRepository.messages.value.any { it is ChatEvent.TextMessageEvent && it.isGuestSender }

    /** Ends the live conversation. */
    fun endChat2() {
        miawRepository.endConversation()
        _activeChatId.value = null
    }

    /** Leaves the chat running; what it shows now counts as read, so later replies are unread. */
    fun minimiseChat() {
        miawRepository.messages.value.lastOrNull { it is ChatEvent.TextMessageEvent && it.messageId != null }
            ?.let { miawRepository.markMessageRead((it as ChatEvent.TextMessageEvent).messageId!!) }
    }
    //endregion

    //region Ended chats
    /** Reads the ended chats; [filter] is the list's last conversation, which the history reads with the rest. */
    fun getChatHistory2(filter: String? = null) {
        historyRefreshing.value = true
        miawRepository.fetchEndedConversations()
        viewModelScope.launch {
            withTimeoutOrNull(HISTORY_TIMEOUT) {
                merge(miawRepository.endedConversations.drop(1).map { }, miawRepository.error.map { }).first()
            }
            historyRefreshing.value = false
        }
    }

    fun getEndedChats(): StateFlow<List<MiawRepository.EndedConversation>> = miawRepository.endedConversations

    fun getHistoryRefreshing(): MutableStateFlow<Boolean> = historyRefreshing

    fun loadEndedChat(chatId: UUID) {
        loadingMessages.value = true
        miawRepository.endConversation2(chatId) { error ->
            endedChatMessages.value = if (error == null) miawRepository.messageHistory.value else emptyList()
            loadingMessages.value = false
        }
    }

    fun clearEndedChat() {
        endedChatMessages.value = emptyList()
    }

    fun getEndedChatMessages(): StateFlow<List<ChatEvent>> = endedChatMessages

    fun getLoadingMessages(): StateFlow<Boolean> = loadingMessages
    //endregion

    /** Sends the feedback on the chat that was closed; [onResult] gets whether it was sent. */
    fun submitFeedback(isLiked: Boolean, comment: String, onResult: (Boolean) -> Unit) {
        val agentName = miawRepository.messages.value
            .lastOrNull { it is ChatEvent.TextMessageEvent && !it.isGuestSender }
            ?.let { (it as ChatEvent.TextMessageEvent).senderName }
        disposables.add(
            feedbackRepository.giveLivechatFeedback(isLiked, comment.ifBlank { null }, agentName.orEmpty(), feedbackChatId?.toString().orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResult(true) }, { onResult(false) })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun ChatContext.toMiawContext() = MiawRepository.MiawContext(
        productKey = productKey,
        topicKey = topicKey,
        screenName = screenName,
        resourceId = resourceId,
        product = product,
        topic1 = topic1,
        topic2 = topic2,
        tags = tags,
        additionalContext = additionalContext,
    )

    private companion object {
        /** How long the history list waits for the ended chats before it stops refreshing. */
        const val HISTORY_TIMEOUT = 10_000L
    }
}
