/*
 * Declares the AI chat contract: q-prefixed calls for validation, paged history, async chat and fc
 * requests, abandoning, polling, completion, details and updates, plus JWT, survey and chat
 * history lookups. Every method returns an RxJava Single, and the companion supplies one
 * request-name string per method for the implementation to pass to snitchToAnalytics.
 */
package com.valrevan.service.api.aichat

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.aichat.model.ChatHistory
import com.valrevan.service.api.aichat.model.JwtResponse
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
import io.reactivex.Single

interface AiChatService : ValrevanService {
    fun qValidate(): Single<QbValidate>
    /**
     * limit and offset are plain Ints, and nothing in the contract bounds them.
     */
    fun qHistory(limit: Int, offset: Int): Single<QbChatHistory>
    fun qChatAsync(request: QReqChatAsync): Single<QbAck>
    fun qFcAsync(request: QReqFcAsync): Single<QbAck>
    fun qAbandonFc(request: QReqFcAsync): Single<QbAck>
    /**
     * The message id comes before the session id.
     */
    fun qPoll(messageId: String, sessionId: String): Single<QbPolling>
    fun qComplete(sessionId: String): Single<QbInteraction>
    fun qDetails(sessionId: String): Single<QbChatDetails>
    fun getJwt(): Single<JwtResponse>
    /**
     * miawOnly is nullable, so callers may leave the choice out and pass null as a third case.
     */
    fun qUpdateMiaw(request: QReqUpdateMiaw, miawOnly: Boolean?): Single<QbInteraction>
    fun getSurveyInfo(conversationId: String): Single<SurveyResponse>
    fun fetchChatHistory(): Single<ChatHistory>
    /**
     * Overload taking a String offset; it has its own request name,
     * REQUEST_FETCH_CHAT_HISTORY_WITH_OFFSET, rather than sharing the no-argument one.
     */
    fun fetchChatHistory(offset: String): Single<ChatHistory>


    companion object {
        const val REQUEST_GET_JWT = "getJwt"
        const val REQUEST_FETCH_CHAT_HISTORY = "fetchChatHistory"
        const val REQUEST_Q_VALIDATE = "qValidate"
        const val REQUEST_Q_HISTORY = "qHistory"
        const val REQUEST_Q_CHAT_ASYNC = "qChatAsync"
        const val REQUEST_Q_FC_ASYNC = "qFcAsync"
        const val REQUEST_Q_ABANDON_FC = "qAbandonFc"
        const val REQUEST_Q_POLL = "qPoll"
        const val REQUEST_Q_COMPLETE = "qComplete"
        const val REQUEST_Q_DETAILS = "qDetails"
        const val REQUEST_Q_UPDATE_MIAW = "qUpdateMiaw"
        const val REQUEST_GET_SURVEY_INFO = "getSurveyInfo"
        const val REQUEST_FETCH_CHAT_HISTORY_WITH_OFFSET = "fetchChatHistoryWithOffset"
    }
}
