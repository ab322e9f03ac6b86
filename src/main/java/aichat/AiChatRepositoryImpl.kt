/*
 * Implements AiChatRepository by forwarding each call to AiChatService, whose methods return
 * RxJava Single values, and suspending until that Single emits. Every method goes through
 * executeApiCall, which builds the Single and awaits it on ioDispatcher, so the service call runs
 * off the caller's thread. Errors from the Single are rethrown to the caller. The exceptions are
 * getChatDetails and validate, which catch NoContentThrowable and return a model holding null. The
 * dispatcher is a constructor parameter that defaults to Dispatchers.IO, so another one can be
 * passed in.
 */
package aichat

import com.valrevan.service.api.aichat.AiChatService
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
import com.valrevan.service.api.exception.NoContentThrowable
import com.valrevan.service.api.exception.NoNetworkServiceThrowable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import io.reactivex.Single
import logging.Logger2

class AiChatRepositoryImpl(
    private val service: AiChatService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AiChatRepository {

    override suspend fun completeChat(sessionId: String): QbInteraction =
        executeApiCall { service.qComplete(sessionId) }

    override suspend fun submitFcAsync(request: QReqFcAsync): QbAck = executeApiCall { service.qFcAsync(request) }

    /**
     * miawOnly goes to the service exactly as received, so a null argument stays null.
     */
    override suspend fun updateMiaw(request: QReqUpdateMiaw, miawOnly: Boolean?): QbInteraction =
        executeApiCall { service.qUpdateMiaw(request, miawOnly) }

    override suspend fun getSurveyInfo(sessionId: String): SurveyResponse = executeApiCall { service.getSurveyInfo(sessionId) }

    override suspend fun pollChat(messageId: String, sessionId: String): QbPolling =
        executeApiCall { service.qPoll(messageId, sessionId) }

    override suspend fun sendChatAsync(request: QReqChatAsync): QbAck =
        executeApiCall { service.qChatAsync(request) }

    override suspend fun abandonFc(request: QReqFcAsync): QbAck = executeApiCall { service.qAbandonFc(request) }

    /**
     * Only NoContentThrowable is turned into empty details. Every other error still reaches
     * the caller.
     */
    override suspend fun getChatDetails(sessionId: String): QbChatDetails =
        try {
            // A NoContentThrowable raised inside executeApiCall propagates out of withContext and
            // is caught below. Any other throwable passes through to the caller.
            executeApiCall { service.qDetails(sessionId) }
        } catch (e: NoContentThrowable) {
            // A 204 response has no body, so the caller gets empty details instead of an error.
            Logger2.tag("QRepositoryImpl").warn("Q_RP_DT qDetails() 204 NoContentThrowable -> empty QbChatDetails")
            QbChatDetails(null)
        }

    override suspend fun getChatHistory(limit: Int, offset: Int): QbChatHistory =
        executeApiCall { service.qHistory(limit, offset) }

    override suspend fun validate(): QbValidate =
        try {
            // This follows the same pattern as getChatDetails: only NoContentThrowable is turned
            // into a value, and everything else is rethrown.
            executeApiCall { service.qValidate() }
        } catch (e: NoContentThrowable) {
            // A 204 response has no body, so the caller gets an empty QbValidate.
            Logger2.tag("QRepositoryImpl").warn("Q_RP_VL qValidate() 204 NoContentThrowable -> empty QbValidate")
            QbValidate(null)
        }

    /**
     * T is bounded by Any because a Single cannot emit null, so the awaited value is never null.
     */
    private suspend fun <T : Any> executeApiCall(apiCall: () -> Single<T>): T {
        // apiCall is invoked inside withContext, so both creating the Single and subscribing to it
        // happen on ioDispatcher. await suspends until the Single succeeds and returns its value,
        // or fails and rethrows its error.
        return withContext(ioDispatcher) { apiCall().await() }
    }
}
