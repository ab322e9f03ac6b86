package aichat.viewmodel2

import aichat.AiChatRepository
import app.chat.log.newUuid
import app.chat.log.parseInstant
import app.chat6.ChatMessage
import app.chat6.QEndedChats
import app.chat6.QSession
import app.res.ids.QDevHelperProvider
import com.valrevan.service.api.aichat.model.QReqChatAsync
import java.util.UUID
import javax.inject.Inject

/**
 * The channel to the Q assistant: it wraps the [repository] that the chat service is reached
 * through, and holds the id of the Q session the chat is in, which every poll and request of that
 * session names.
 */
class QChannel @Inject constructor(
    val repository: AiChatRepository,
) : AccountsPresenter() {
    /** The Q session in progress; null before one starts and after it ends. */
    var sessionId: UUID? = null

    /** [sessionId] in the form the service takes it; empty while no session is open. */
    val sessionIdString: String
        get() = sessionId?.toString().orEmpty()

    /** Sends [message] to the assistant in the open session. */
    override suspend fun handleQuery(message: String) {
        repository.sendChatAsync(QReqChatAsync(sessionIdString, message, newUuid().toString()))
    }

    /** One page of the ended chats, from [offset], as the chat history lists them. */
    suspend fun fetchEndedChats2(offset: Int): QEndedChats {
        val limit = QDevHelperProvider.getInstance().getPageSize() ?: 10
        return QEndedChats(qbEndedChats = repository.getChatHistory(limit, offset).data, lastFetchedOffset = offset)
    }

    /**
     * The ended Q chat [eId]: its subject, and its messages in order, each request as the customer
     * sent it and each reply as an ended chat shows it.
     */
    suspend fun fetchEndedQ(eId: UUID): QSession {
        val conversation = repository.getChatDetails(eId.toString()).data
            ?: return QSession(eId, qStatus = AiChatRepository.QChatState.QNotExist)
        val mapper = ChatMessageMapper(this)
        val messages = conversation.interactions.orEmpty().flatMap { it.messages }.flatMap { message ->
            val replies = message.messageContent.responseMessages
            val items = if (replies == null) {
                listOfNotNull(message.messageContent.message?.let { ChatMessage.AsyncMessage(it, "ENDED_Q") })
            } else with(mapper) {
                replies.flatMapIndexed { index, reply -> reply.toChatItems(ChatMessageMapper.MessageMode.ENDED, index, replies.size) }
            }
            val time = runCatching { message.sourceMessageTime.parseInstant().toEpochMilli() }.getOrNull()
            items.onEach { item -> time?.let { item.timestamp = it } }
        }
        return QSession(eId, conversation.subject?.subject.orEmpty(), messages, AiChatRepository.QChatState.QEnded)
    }

    /** The start-up phase of the channel that the dev helper is told of; no caller names one. */
    enum class InitPhase
}
