/*
 * Connects the UI to a MIAW chat repository. It turns repository chat events into ChatMessage
 * items and starts, resumes, checks and ends MIAW sessions. It also forwards typing state, read
 * receipts and user text to the repository. One mutable session field holds the MiawSessionMessage
 * of the current conversation: startMiawChat and fetchActiveMiawChat set it, endMiawChat clears
 * it, miawMessages puts it at the head of the rendered list, and startMiawUnreadCount checks it.
 * Status changes are published through cb.updateMiawSession, and several flows finish by calling
 * stopMiawUnreadCount, which reports the conversation end to the repository.
 */
package aichat.viewmodel2

import app.res.ids.QDevHelperProvider
import app.chat.compose.isLastOfAgentGroupAt
import app.chat.compose.shouldShowTimestampAt
import app.chat.compose.formatAgentInitial
import app.chat.log.MiawSessionIdLog
import kotlinx.coroutines.launch
import app.chat6.CheckMiawSessionStatus
import app.chat6.ChatMessage
import app.chat6.ChatSession
import app.chat6.FetchActiveChat
import app.chat6.IntentStartMiaw
import app.chat6.MarkMiawReplyAsRead
import app.chat6.MiawSession
import app.chat6.StartMiawUnreadCount
import app.chat6.StopMiawUnreadCount
import app.chat6.StubIntent
import app.chat6.findLastAgent
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawContext
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.ACTIVE
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.EndedState
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState.ErrorState
import au.com.valrevan.miawrepository.aichat.MiawRepository.SwitchCondition
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import zw.M_2
import zw.j_2
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class MiawChannel @Inject constructor(
    private val repository: MiawRepository,
) : AccountsPresenter() {

    /**
     * Converts the event at position index and takes the whole list, so grouping and timestamp
     * visibility can be judged against neighbouring events. Text, agent, ended, inactive and
     * connecting events map to their ChatMessage types. Any other event type yields null, which
     * mapIndexedNotNull then drops. A mapping failure is logged and also yields null, so one bad
     * event does not abort the whole list.
     */
    private fun ChatEvent.toBaseMessage(index: Int, messages: List<ChatEvent>): ChatMessage.Item2? {
        try {
            return when (this) {
                is ChatEvent.TextMessageEvent -> ChatMessage.MiawTextMessage(
                    id = timestamp,
                    sender = sender,
                    message = text,
                    status = status,
                    isLastOfGroup = messages.isLastOfAgentGroupAt(index),
                    showTimestamp = messages.shouldShowTimestampAt(index),
                    messageId = messageId
                )

                is ChatEvent.AgentEvent -> ChatMessage.AgentMessage(
                    id = timestamp,
                    agentName = agentName
                )

                is ChatEvent.ChatEndedEvent -> ChatMessage.ChatEndedMessage(
                    id = timestamp
                )

                is ChatEvent.ChatInactiveEvent -> ChatMessage.ChatInactiveMessage(
                    id = timestamp
                )

                is ChatEvent.ConnectingEvent -> ChatMessage.TimedMessage(
                    id = timestamp,
                    eta = eta,
                    icp = isICP,
                    hidden = hideMessageAfterTimeout,
                    transfer = isTransfer,
                )

                else -> null
            }
        } catch (e: Throwable) {
            // Timeouts are logged like other failures; any other cancellation is propagated
            if (e !is TimeoutCancellationException && e is CancellationException) throw e
            miawChannelLog.logThrowable(e, "Q_VW_TM_E1 toMiawBase() failed for message: $this")
            return null
        }
    }

    /**
     * Built on first access. The lambda recomputes the rendered list from the latest
     * repository.messages value and the observeChatActive() flag.
     */
    val miawMessages: StateFlow<List<ChatMessage>> by lazy {
        j_2.N(
            j_2.k(
                repository.messages,
                repository.observeChatActive(),
            ) { messages, activeChat ->
                var allMessages = messages.mapIndexedNotNull { index, message ->
                    message.toBaseMessage(index, messages)
                }

                // Filter out processing messages when chat has ended
                val hasEnded = allMessages.any { it is ChatMessage.ChatEndedMessage }
                // Once an ended marker is present, connecting entries are removed so no waiting
                // indicator remains. For example, [Text, Timed, Ended] becomes [Text, Ended].
                if (hasEnded) {
                    allMessages = allMessages.filter { it !is ChatMessage.TimedMessage }
                }

                // The session message goes first only while session is non-null, and the field is
                // read each time the list is recomputed.
                allMessages = session?.let { listOf(it) + allMessages } ?: allMessages

                // Add avatar indicator for active chat (but not if chat has ended)
                val isChatEnded = allMessages.any { it is ChatMessage.ChatEndedMessage }
                // The avatar entry is always appended last, and only when the chat is active and
                // has no ended marker.
                if (activeChat && !isChatEnded) {
                    // Takes the initial of the most recent agent name found by findLastAgent, or
                    // "-" when no agent entry exists.
                    val lastAgentName = allMessages.findLastAgent()?.agentName?.let { formatAgentInitial(it) } ?: "-"

                    allMessages = allMessages + ChatMessage.InitialAvatarMessage(
                        senderInitial = lastAgentName
                    )
                }

                allMessages
            },
            cb.vmScope(),
            M_2.a.c(),
            listOf(),
        )
    }

    val errors: SharedFlow<Throwable> = repository.error

    private val isConnected: StateFlow<Boolean> = repository.observeConnected()

    /**
     * Clearing session stops later recomputations of miawMessages from prepending it and makes
     * startMiawUnreadCount skip. The repository is then retried and the end is reported for sId.
     */
    fun endMiawChat(sId: UUID) {
        miawChannelLog.formatMessage("Q_VW_EM endMiawChat() $sId")
        session = null
        repository.retry()
        stopMiawUnreadCount("endMiawChat()", sId)
    }

    fun resetRepository() {
        repository.clearConversation()
    }

    fun disconnectRepository() {
        repository.resetSession()
    }

    /**
     * Set only by startMiawChat and fetchActiveMiawChat and cleared only by endMiawChat.
     */
    private var session: ChatMessage.MiawSessionMessage? = null

    suspend fun StubIntent.clearMiawCoreClientStorage() {
        miawChannelLog.formatMessage("Q_VW_CM_1 clearMiawCoreClientStorage() $this")
        // Forwards the intent's isValid flag unchanged to the repository logout.
        repository.logout(isValid)
    }

    suspend fun CheckMiawSessionStatus.checkMiawSessionStatus() {
        miawChannelLog.formatMessage("Q_VW_CS_1 checkMiawSessionStatus() $this")

        // The status is evaluated for sId under the intent's switchCondition and then published
        // together with that id.
        val sessionStatus: MiawSessionState = repository.checkMiawSessionStatus(sId, switchCondition)
        miawChannelLog.formatMessage("Q_VW_CS_2 status=$sessionStatus")

        cb.updateMiawSession(
            MiawSession(
                sessionId = sId,
                status = sessionStatus,
            )
        )
    }

    suspend fun FetchActiveChat.fetchActiveMiawChat() {
        miawChannelLog.formatMessage("Q_VW_FM_1 fetchActiveMiawChat() $this")

        // A session is resumed only when a switch is requested. Its context comes from a
        // ContextualSession, or is a default MiawContext for any other session type.
        if (switchMiawSessionCondition != SwitchCondition.NO_SWITCH) {
            val context = (ft as? ChatSession.ContextualSession)?.context ?: MiawContext()
            val resumedSession = ChatMessage.MiawSessionMessage(
                initiatedBy = "BY_RESUME_MIAW_FAC_MIAW",
                sessionId = ft.sessionId,
                context = context,
            )
            miawChannelLog.formatLog(
                MiawSessionIdLog.Q_VQ_MS_3,
                "sId=${ft.sessionId}",
            )
            resumedSession.addMessage()
            session = resumedSession
        }

        // Publishes a default MiawSession before the status is looked up, so the status shown
        // earlier is replaced first.
        cb.updateMiawSession(MiawSession())

        // A non-null state from QDevHelperProvider takes precedence. The repository is queried
        // only when that state is null.
        miawStatus = QDevHelperProvider.getInstance().getRepositoryState() ?: repository.checkMiawSessionStatus(
            ft.sessionId, switchMiawSessionCondition
        )
        miawChannelLog.formatMessage("Q_VW_FM_2 fetch active MIAW status=$miawStatus")

        cb.updateMiawSession(
            MiawSession(
                sessionId = ft.sessionId,
                status = miawStatus,
            )
        )

        // Each item returned by onComplete is passed to cb.vmRun in order, after the status has
        // been published and before the unread count is stopped.
        onComplete.invoke(this).forEach {
            cb.vmRun(it)
        }

        stopMiawUnreadCount("fetchActiveMiawChat()", ft.sessionId)
    }


    /**
     * Waits for Q Dev loading to finish, then fetches the ended MIAW session, timing out after 10 seconds.
     */
    suspend fun fetchEndedMiaw(sId: UUID): MiawSession {
        // The 10000 ms timeout starts only after loading is done, so the wait for loading does not
        // count against it.
        QDevHelperProvider.getInstance().awaitLoadingDone()

        // If the endConversation2 callback does not arrive in time, withTimeout throws
        // TimeoutCancellationException to the caller.
        return withTimeout(10000) {
            suspendCancellableCoroutine { continuation ->
                repository.endConversation2(sId) { error: Throwable? ->
                    val miawSession = if (QDevHelperProvider.getInstance().isRecoverableError(error) ?: (error != null)) {
                        miawChannelLog.logThrowable(error, "Q_VW_FE_E1")

                        MiawSession(
                            status = ErrorState(error!!)
                        )
                    } else {
                        miawChannelLog.formatMessage("Q_VW_FE_6 updateEndedConversationMessages() succeeded")

                        // History is read from messageHistory.value at callback time. Connecting
                        // entries are removed, as they are for an ended chat in miawMessages.
                        val messages = repository.messageHistory.value
                        val messagesMapped = messages.mapIndexedNotNull { index, it ->
                            it.toBaseMessage(index, messages)
                        }.filter { it !is ChatMessage.TimedMessage }

                        MiawSession(
                            sessionId = sId,
                            messages = messagesMapped,
                            status = EndedState,
                        )
                    }

                    // Both branches resume the continuation once with the MiawSession they built.
                    continuation.resume(miawSession)
                }
            }
        }
    }

    fun StartMiawUnreadCount.startMiawUnreadCount() {
        miawChannelLog.formatMessage("Q_VW_SC_2 startMiawUnreadCount() by=${by} sIdHolder=${session?.sessionId} --> ${if (session != null) "starting" else "skipped"}")
        // When no session exists, the call only logs "skipped" and leaves the repository
        // untouched.
        if (session != null) {
            repository.clearSession()
        }
    }

    /**
     * Sets the new session before contacting the repository, then suspends until the polling
     * coroutine produces a final state.
     */
    suspend fun startMiawChat(f: IntentStartMiaw): MiawSessionState {
        val timerStart = System.currentTimeMillis()
        fun elapsedMs(): Long = System.currentTimeMillis() - timerStart

        miawChannelLog.formatMessage("Q_VW_NM_1 [+0ms] startMiawChat() $f")
        val newSession = ChatMessage.MiawSessionMessage(
            initiatedBy = "INIT_NEW_MIAW#" + f.by,
            sessionId = f.sId,
            context = f.context,
        )
        miawChannelLog.formatLog(MiawSessionIdLog.Q_VQ_MS_1, "sId=${newSession.sessionId}")
        newSession.addMessage()
        session = newSession

        // The caller stays suspended until the launched polling coroutine resumes it, whether the
        // result is success, exhaustion or an exception.
        return suspendCoroutine { continuation ->
            repository.startConversation2(
                endpoint = "startMiawChat()",
                allowReplay = true,
                sessionId = f.sId,
                context = { f.context },
            ) { sessionId ->
                miawChannelLog.formatMessage("Q_VW_NM_2 [+${elapsedMs()}ms] startMiawChat() started $sessionId")

                // Poll the session status until it becomes active or the attempts run out
                cb.vmScope().launch {
                    // Each poll overwrites this value, so after the loop it holds the last polled
                    // status.
                    var sessionStatus: MiawSessionState = ErrorState(Exception("Failed to start conversation"))

                    try {
                        // Makes up to 5 polls with a 2000 ms delay before each, so exhaustion
                        // takes about 10 s. Every polled status is published as it arrives.
                        for (attempt in 0 until 5) {
                            delay(2000)
                            sessionStatus = repository.checkMiawSessionStatus(f.sId, SwitchCondition.NO_SWITCH)
                            miawChannelLog.formatMessage("Q_VW_NM_3 [+${elapsedMs()}ms] poll #${attempt + 1} MIAW session status=$sessionStatus")

                            cb.updateMiawSession(MiawSession(sessionId, status = sessionStatus))

                            // The first ACTIVE status ends polling and is returned to the caller.
                            if (sessionStatus is ACTIVE) {
                                miawChannelLog.formatMessage("Q_VW_NM_4 [+${elapsedMs()}ms] MiawActive — spinner done")
                                continuation.resume(sessionStatus)
                                return@launch
                            }
                        }
                    } catch (e: Throwable) {
                        miawChannelLog.logThrowable(e, "Q_VW_NM_E1")
                        // The caller is resumed with the error before a cancellation is rethrown,
                        // so cancelling the scope does not leave startMiawChat suspended.
                        continuation.resume(ErrorState(e))
                        if (e is CancellationException) throw e
                        return@launch
                    }

                    // Reached only when all 5 polls returned a non-ACTIVE status; that last status
                    // becomes the result.
                    miawChannelLog.formatMessage("Q_VW_NM_4 [+${elapsedMs()}ms] polling exhausted — final status=$sessionStatus")
                    continuation.resume(sessionStatus)
                }
                // Runs as soon as polling has been launched, without waiting for its result.
                stopMiawUnreadCount("startMiawChat()", f.sId)
            }
        }
    }

    fun StopMiawUnreadCount.stopMiawUnreadCountForEvent() {
        // Lets an event intent reuse the same logging and repository notification as the internal
        // callers.
        stopMiawUnreadCount(by, sId)
    }

    private fun stopMiawUnreadCount(by: String, sId: UUID) {
        miawChannelLog.formatMessage("Q_VW_SC_1 stopMiawUnreadCount() by=$by sId=$sId")
        // The repository receives the session id as its string form, together with the caller
        // label.
        repository.notifyConversationEnded(by, sId.toString())
    }

    fun MarkMiawReplyAsRead.markMiawReplyAsRead() {
        miawChannelLog.formatMessage("Q_VW_MR markMiawReplyAsRead() messageId=${messageId}")
        // Passes the intent's messageId straight to the repository.
        repository.markMessageRead(messageId)
    }

    fun userTyping(isTyping: Boolean) {
        miawChannelLog.formatMessage("Q_VW_324 userTyping() userTyping=${isTyping}")
        // Each call is logged and forwarded as is.
        repository.setUserTyping(isTyping)
    }

    override suspend fun handleQuery(message: String) {
        miawChannelLog.formatMessage("Q_VW_ST sendTextMessage() message=$message")
        // User text from handleQuery is sent through the repository without changes.
        repository.sendMessage(message)
    }
}
