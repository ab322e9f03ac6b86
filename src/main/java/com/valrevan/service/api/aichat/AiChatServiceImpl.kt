/*
 * Implements AiChatService by delegating each method to one of two clients: every q-call,
 * qUpdateMiaw included, goes to omniAiApi, while survey info, both chat history forms and the JWT
 * go to api. Every returned Single passes through snitchToAnalytics with the matching constant
 * imported from AiChatService's companion. The class keeps no state beyond the two clients and
 * forwards arguments unchanged, except that qComplete wraps its session id and qDetails adds a
 * fixed value.
 */
package com.valrevan.service.api.aichat

import analytics2.Analytics
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.aichat.model.ChatHistory
import com.valrevan.service.api.aichat.model.JwtResponse
import com.valrevan.service.api.aichat.model.QReqChatAsync
import com.valrevan.service.api.aichat.model.QReqComplete
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QReqUpdateMiaw
import com.valrevan.service.api.aichat.model.QbAck
import com.valrevan.service.api.aichat.model.QbChatDetails
import com.valrevan.service.api.aichat.model.QbChatHistory
import com.valrevan.service.api.aichat.model.QbInteraction
import com.valrevan.service.api.aichat.model.QbPolling
import com.valrevan.service.api.aichat.model.QbValidate
import com.valrevan.service.api.aichat.model.SurveyResponse
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_FETCH_CHAT_HISTORY
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_FETCH_CHAT_HISTORY_WITH_OFFSET
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_GET_JWT
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_GET_SURVEY_INFO
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_ABANDON_FC
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_CHAT_ASYNC
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_COMPLETE
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_DETAILS
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_FC_ASYNC
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_HISTORY
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_POLL
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_UPDATE_MIAW
import com.valrevan.service.api.aichat.AiChatService.Companion.REQUEST_Q_VALIDATE
import io.reactivex.Single

/**
 * analytics is not stored here; it only goes to the BaseService constructor, while both API
 * clients are kept as private properties.
 */
class AiChatServiceImpl(
    private val api: ChannelServicesV2API,
    private val omniAiApi: OmniAiApi,
    analytics: Analytics
) : BaseService(analytics), AiChatService {

    override fun qValidate(): Single<QbValidate> {
        return omniAiApi.qValidate().snitchToAnalytics(REQUEST_Q_VALIDATE)
    }

    /**
     * limit and offset are forwarded in that order with no range checks, so zero or negative
     * values reach omniAiApi as given.
     */
    override fun qHistory(limit: Int, offset: Int): Single<QbChatHistory> {
        return omniAiApi.qHistory(limit, offset).snitchToAnalytics(REQUEST_Q_HISTORY)
    }

    override fun qChatAsync(request: QReqChatAsync): Single<QbAck> {
        return omniAiApi.qChatAsync(request).snitchToAnalytics(REQUEST_Q_CHAT_ASYNC)
    }

    override fun qFcAsync(request: QReqFcAsync): Single<QbAck> {
        return omniAiApi.qFcAsync(request).snitchToAnalytics(REQUEST_Q_FC_ASYNC)
    }

    /**
     * Takes the same QReqFcAsync type as qFcAsync but calls omniAiApi.qAbandonFc and reports under
     * its own name.
     */
    override fun qAbandonFc(request: QReqFcAsync): Single<QbAck> {
        return omniAiApi.qAbandonFc(request).snitchToAnalytics(REQUEST_Q_ABANDON_FC)
    }

    override fun qPoll(messageId: String, sessionId: String): Single<QbPolling> {
        return omniAiApi.qPoll(messageId, sessionId).snitchToAnalytics(REQUEST_Q_POLL)
    }

    /**
     * Wraps the bare session id in a QReqComplete body, so callers of this interface never build
     * that request object.
     */
    override fun qComplete(sessionId: String): Single<QbInteraction> {
        return omniAiApi.qComplete(QReqComplete(sessionId)).snitchToAnalytics(REQUEST_Q_COMPLETE)
    }

    /**
     * The second argument is always the literal "Q"; callers cannot pass another value through
     * this method.
     */
    override fun qDetails(sessionId: String): Single<QbChatDetails> {
        return omniAiApi.qDetails(sessionId, "Q").snitchToAnalytics(REQUEST_Q_DETAILS)
    }

    /**
     * miawOnly is forwarded as-is, so null reaches omniAiApi rather than being mapped to true or
     * false.
     */
    override fun qUpdateMiaw(request: QReqUpdateMiaw, miawOnly: Boolean?): Single<QbInteraction> {
        return omniAiApi.qUpdateMiaw(request, miawOnly).snitchToAnalytics(REQUEST_Q_UPDATE_MIAW)
    }

    override fun getSurveyInfo(conversationId: String): Single<SurveyResponse> {
        return api.getSurveyInfo(conversationId).snitchToAnalytics(REQUEST_GET_SURVEY_INFO)
    }

    override fun fetchChatHistory(): Single<ChatHistory> {
        return api.fetchChatHistory().snitchToAnalytics(REQUEST_FETCH_CHAT_HISTORY)
    }

    /**
     * Calls the same api client as the no-argument overload, but is tagged with
     * REQUEST_FETCH_CHAT_HISTORY_WITH_OFFSET so the two calls are reported apart.
     */
    override fun fetchChatHistory(offset: String): Single<ChatHistory> {
        return api.fetchChatHistory(offset).snitchToAnalytics(REQUEST_FETCH_CHAT_HISTORY_WITH_OFFSET)
    }

    override fun getJwt(): Single<JwtResponse> {
        return api.getJwt().snitchToAnalytics(REQUEST_GET_JWT)
    }

    /**
     * Returns a new MacServiceThrowable rebuilt from the old one's status code, error type, url
     * and message, matching SearchAddressServiceImpl field for field.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }
}
