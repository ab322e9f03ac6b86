/*
 * Declares the suspending operations of the AI chat feature, each of which returns one response
 * model. It also declares a sealed set of chat states that callers can switch over.
 */
package aichat

import com.valrevan.service.api.aichat.model.QReqChatAsync
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QReqUpdateMiaw
import com.valrevan.service.api.aichat.model.QbAck
import com.valrevan.service.api.aichat.model.QbChatDetails
import com.valrevan.service.api.aichat.model.QbChatHistory
import com.valrevan.service.api.aichat.model.QbInteraction
import com.valrevan.service.api.aichat.model.QbPolling
import com.valrevan.service.api.aichat.model.QbValidate
import com.valrevan.service.api.aichat.model.SurveyResponse

interface AiChatRepository {
    suspend fun completeChat(sessionId: String): QbInteraction

    suspend fun getChatDetails(sessionId: String): QbChatDetails

    suspend fun getChatHistory(limit: Int, offset: Int): QbChatHistory

    suspend fun getSurveyInfo(sessionId: String): SurveyResponse

    /**
     * Polling needs both the message id and the session id, so the caller must keep the id of the
     * message it sent.
     */
    suspend fun pollChat(messageId: String, sessionId: String): QbPolling

    suspend fun sendChatAsync(request: QReqChatAsync): QbAck

    suspend fun submitFcAsync(request: QReqFcAsync): QbAck

    suspend fun abandonFc(request: QReqFcAsync): QbAck

    /**
     * miawOnly is nullable, and the implementation passes it to the service unchanged, including
     * null.
     */
    suspend fun updateMiaw(request: QReqUpdateMiaw, miawOnly: Boolean?): QbInteraction

    suspend fun validate(): QbValidate

    /**
     * Four of the states are singletons with fixed toString names. Only QSessionError carries
     * data, so a when over QChatState covers every case with five branches.
     */
    sealed interface QChatState {
        object QActive : QChatState {
            override fun toString(): String = "QActive"
        }

        object QNotExist : QChatState {
            override fun toString(): String = "QNotExist"
        }

        object QEnded : QChatState {
            override fun toString(): String = "QEnded"
        }

        object QComplete : QChatState {
            override fun toString(): String = "QComplete"
        }

        /**
         * Because this is a data class, two errors are equal only when their Throwables are equal.
         */
        data class QSessionError(val e: Throwable) : QChatState
    }
}
