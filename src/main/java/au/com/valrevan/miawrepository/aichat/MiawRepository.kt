package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate
import java.util.UUID

/**
 * The messaging-in-app-web (MIAW) chat: one live conversation at a time, its messages turned into
 * [ChatEvent]s for the screens, the history of ended conversations, and the unread count that the
 * screens outside the chat show.
 */
interface MiawRepository {

    /** The live conversation's events, oldest first. */
    val messages: StateFlow<List<ChatEvent>>

    /** The events of the last ended conversation read by [endConversation2]. */
    val messageHistory: StateFlow<List<ChatEvent>>

    /** Every failure of a repository job, as it happens. */
    val error: SharedFlow<Throwable>

    /** The ended conversations, most recent first. */
    val endedConversations: StateFlow<List<EndedConversation>>

    /** The unread count of the live conversation; null before any was counted. */
    val unreadMessageCount: StateFlow<UnreadMessageCount?>

    /** True while the messaging client is connected. */
    fun observeConnected(): StateFlow<Boolean>

    /** True while a conversation is open. */
    fun observeChatActive(): StateFlow<Boolean>

    /** True while the agent is typing. */
    fun observeTyping(): StateFlow<Boolean>

    /** Keeps the signed-in user's MAC for the verification of the messaging client. */
    fun updateMac(mac: String, isQChatEnabled: Boolean)

    /** Points the repository at the MAC the app switched to (null: none selected). */
    fun selectMac(mac: String?)

    /**
     * Opens the conversation [sessionId] with the pre-chat values of [context] and calls
     * [onStarted] once it was created. With [allowReplay] false an open conversation is not
     * opened again.
     */
    fun startConversation2(
        endpoint: String,
        allowReplay: Boolean,
        sessionId: UUID,
        context: () -> MiawContext,
        onStarted: (UUID) -> Unit,
    )

    /** Reads the ended conversation [sessionId] into [messageHistory]; [onDone] gets the failure or null. */
    fun endConversation2(sessionId: UUID, onDone: (Throwable?) -> Unit)

    /** Ends the live conversation. */
    fun endConversation()

    /** Reads the state of the conversation [sessionId]. */
    suspend fun checkMiawSessionStatus(sessionId: UUID, switchCondition: SwitchCondition): MiawSessionState

    /** Reads the status of the conversation [conversationId]; [onResult] gets null when it can't be read. */
    fun getConversationStatus(conversationId: UUID, onResult: (ConversationStatus?) -> Unit)

    /** Reads the ended conversations into [endedConversations]. */
    fun fetchEndedConversations()

    fun sendMessage(message: String)

    fun setUserTyping(isTyping: Boolean)

    fun markMessageRead(messageId: String)

    /** Connects the messaging client again. */
    fun retry()

    /** Forgets the live conversation's events. */
    fun clearConversation()

    /** Forgets the live conversation and its unread count, so that counting starts anew. */
    fun clearSession()

    /** Stops the live conversation's jobs and the messaging client. */
    fun resetSession()

    /** Stops counting unread messages of the conversation [sessionId], which ended. */
    fun notifyConversationEnded(by: String, sessionId: String)

    /** Clears the messaging client's stored session; with [clearAuthorization] its authorization too. */
    suspend fun logout(clearAuthorization: Boolean)

    /** One event of a conversation, as the chat screens show it. */
    sealed interface ChatEvent {
        val timestamp: Long

        /** A hidden event takes no place in the list. */
        val isHidden: Boolean get() = false

        data class TextMessageEvent(
            override val timestamp: Long,
            val sender: String,
            val text: String,
            val status: MessageStatus = MessageStatus.DELIVERED,
            val messageId: String? = null,
            val senderName: String? = null,
        ) : ChatEvent {
            /** Sent by the user rather than by an agent. */
            val isGuestSender: Boolean get() = sender == GUEST_SENDER
        }

        data class AgentEvent(
            override val timestamp: Long,
            val agentName: String,
        ) : ChatEvent

        data class AgentQueueEvent(
            override val timestamp: Long,
            val isAgentAssigned: Boolean?,
        ) : ChatEvent

        data class ConnectingEvent(
            override val timestamp: Long,
            val eta: Long? = null,
            val isICP: Boolean = false,
            val hideMessageAfterTimeout: Boolean = false,
            val isTransfer: Boolean = false,
        ) : ChatEvent

        data class DateEvent(
            override val timestamp: Long,
            val localDate: LocalDate,
        ) : ChatEvent

        data class ChatEndedEvent(override val timestamp: Long) : ChatEvent

        data class ChatInactiveEvent(override val timestamp: Long) : ChatEvent
    }

    enum class MessageStatus {
        SENDING,
        DELIVERED,
        READ,
        NOT_DELIVERED,
    }

    /** The state of a MIAW session, as checked by [checkMiawSessionStatus]. */
    sealed interface MiawSessionState {
        /** Marks the states of a session that is still open. */
        interface ACTIVE : MiawSessionState

        object ActiveState : ACTIVE {
            override fun toString() = "ActiveState"
        }

        object EndedState : MiawSessionState {
            override fun toString() = "EndedState"
        }

        object ExpiredState : MiawSessionState {
            override fun toString() = "ExpiredState"
        }

        object NotExistState : MiawSessionState {
            override fun toString() = "NotExistState"
        }

        data class ErrorState(val exception: Throwable) : MiawSessionState
    }

    /** The conversation came back without any data. */
    class MiawSessionEmpty : Exception("MIAW session empty")

    /** Whether a check of the session may hand the chat over to it. */
    enum class SwitchCondition {
        NO_SWITCH,
        WHEN_SUCCESS,
        ALWAYS,
    }

    enum class ConversationStatus {
        ACTIVE,
        INACTIVE,
        ENDED,
    }

    /** The pre-chat values a conversation starts with. */
    data class MiawContext(
        val productKey: String? = null,
        val topicKey: String? = null,
        val screenName: String? = null,
        val resourceId: String? = null,
        val product: String? = null,
        val topic1: String? = null,
        val topic2: String? = null,
        val tags: String? = null,
        val additionalContext: String? = null,
        val isQEnabled: Boolean = false,
        val isHandover: Boolean = false,
    )

    /** One ended conversation of the history list. */
    data class EndedConversation(
        val conversationId: UUID,
        val title: String?,
        val lastMessage: String?,
        val endTime: Long,
        val imageUrl: String? = null,
    )

    /** One stored entry of a conversation. */
    data class ChatEntry(
        val identifier: String,
        val timestamp: Long,
        val event: ChatEvent?,
    )

    data class UnreadMessageCount(
        val count: Int,
        val conversationId: String,
    )

    /** The tunable values of the repository; the debug helper may give others. */
    data class Config(
        val jwtMaxRetries: Int = 3,
        val jwtDelay: Long = 2000L,
        val convoFlowLimit: Int = 100,
        val forceRefresh: Boolean = false,
    )

    companion object {
        /** The sender name of the user's own messages. */
        const val GUEST_SENDER = "Guest"
    }
}
