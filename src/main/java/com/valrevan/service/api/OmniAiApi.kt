/*
 * Declares the Retrofit endpoints of a chat service, each returning an RxJava Single. qChatAsync
 * and qFcAsync post a request and get back only a QbAck, while qPoll is queried separately by
 * message id and session id. Other calls abandon a function call, complete or update an
 * interaction, page through history, fetch one conversation and validate the session. Every path
 * begins with "/", so Retrofit resolves it from the host root and drops any path segment of the
 * base URL.
 */
package com.valrevan.service.api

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
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OmniAiApi {

    @POST("/api/omni/ai/v1/chatbot/qchat")
    fun qChatAsync(@Body request: QReqChatAsync): Single<QbAck>

    @GET("/api/omni/ai/v1/chatbot/qchat/polling")
    fun qPoll(
        @Query("messageId") messageId: String,
        @Query("sessionId") sessionId: String
    ): Single<QbPolling>

    @POST("/api/omni/ai/v1/chatbot/qchat/function-call")
    fun qFcAsync(@Body request: QReqFcAsync): Single<QbAck>

    /**
     * Uses the same request model as qFcAsync, but sends it as a PATCH to the abandon path.
     */
    @PATCH("/api/omni/ai/v1/chatbot/qchat/function-call/abandon")
    fun qAbandonFc(@Body request: QReqFcAsync): Single<QbAck>

    @PUT("/api/omni/ai/v1/complete-q-interaction")
    fun qComplete(@Body request: QReqComplete): Single<QbInteraction>

    /**
     * Both ints are always sent, e.g. limit 20 and offset 40 give ?limit=20&offset=40.
     */
    @GET("/api/omni/ai/v1/conversation-history")
    fun qHistory(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<QbChatHistory>

    @GET("/api/omni/ai/v1/conversation-details")
    fun qDetails(
        @Query("extRefId") extRefId: String,
        @Query("sourceSystem") sourceSystem: String
    ): Single<QbChatDetails>

    @PATCH("/api/omni/ai/v1/chatbot/validate-session")
    fun qValidate(): Single<QbValidate>

    /**
     * A null miawOnly is left out of the query string entirely rather than sent as false.
     */
    @PUT("/api/omni/ai/v1/update-salesforce-interaction")
    fun qUpdateMiaw(@Body request: QReqUpdateMiaw,
                    @Query("miawOnly") miawOnly: Boolean?
    ): Single<QbInteraction>
}
