/*
 * Serves the OmniAiApi calls from JSON assets rather than a network, choosing each asset by
 * folder, by utterance and by MockConstants flags. qChatAsync, qFcAsync and qAbandonFc store the
 * request they receive and return an acknowledgement built from its IDs. A later qPoll whose
 * messageId matches a stored request then loads the chat reply for the stored utterance, or the
 * function-call reply. The stored requests and the delayed-poll set are state held by one
 * instance, so outside the handover flag a poll only yields data after the matching send call on
 * that same instance. Several replies are delayed or rewritten, with fresh timestamps, unique IDs
 * and paginated history.
 */
package com.valrevan.service.api.mock

import android.content.Context
import app.resources2.MockAssetManager
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.aichat.model.MockConstants
import com.valrevan.service.api.aichat.model.QReqChatAsync
import com.valrevan.service.api.aichat.model.QReqComplete
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QReqUpdateMiaw
import com.valrevan.service.api.aichat.model.QbAck
import com.valrevan.service.api.aichat.model.QbAckData
import com.valrevan.service.api.aichat.model.QbChatDetails
import com.valrevan.service.api.aichat.model.QbChatHistory
import com.valrevan.service.api.aichat.model.QbChatSubject
import com.valrevan.service.api.aichat.model.QbChatSubjectObject
import com.valrevan.service.api.aichat.model.QbEndedChats
import com.valrevan.service.api.aichat.model.QbInteraction
import com.valrevan.service.api.aichat.model.QbPolling
import com.valrevan.service.api.aichat.model.QbResponse
import com.valrevan.service.api.aichat.model.QbValidate
import com.valrevan.service.api.aichat.model.QbValidateData
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import java.net.SocketTimeoutException
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Single

class MockOmniAiApi @JvmOverloads constructor(
    private val mockAssetManager: MockAssetManager,
    private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
    private val context: Context? = null,
) : OmniAiApi {

    /**
     * Message IDs already polled once while MOCK_DELAY_POLL_RESULT is set; qPoll adds an ID on its
     * first poll and removes it on the next, so results for that ID alternate between empty and
     * real.
     */
    private val delayedPollTracker = mutableSetOf<String>()
    /**
     * Loads an asset of the given class from "OmniAiApi/<subfolder>" under the given file name,
     * passing null as the third loader argument, and turns the loader's result into a Single.
     */
    private fun <T : Any> MockAssetManager.mockOmniAiApi(
        clazz: Class<T>,
        omniAiApiSubFolder: String,
        fileNameWithoutExtension: String,
    ): Single<T> = loadObservable(
        clazz,
        "$FOLDER_NAME_OMNI_AI_API/$omniAiApiSubFolder",
        null,
        fileNameWithoutExtension
    ).toSingle()

    /**
     * Utterance is the question or query that you ask the AI agent.
     *
     * Associates each utterance with a corresponding asset file to be used as a mock API response
     */
    private val utteranceToFileMap: Map<String, String> = mapOf(
        // Suggested prompts
        "how can i change my home loan repayment type from principal and interest to interest-only?" to "q205",
        "how can i get help with a potential scam?" to "q269",
        "how do i claim tax exemption on my account?" to "q272",

        // OCAI Notifications
        "insights" to "insights",
        "travel note" to "travelNote",

        // Account menu screen (Miscellaneous)
        "update my home address" to "updateHomeAddress",

        // Account menu screen (Profile and Settings)
        "update my primary email address" to "updateEmailAddress",
        "update my mobile number" to "updateMobileNumber",
        "update my home phone number" to "updateHomeNumber",
        "update my work phone number" to "updateWorkNumber",
        "download the authenticator app" to "downloadAuthenticator",
        "update my mailing address" to "updateMailingAddress",

        // Account menu screen (Account)
        "open a savings account" to "openSavingsAccount",
        "open a transaction account" to "openTransactionAccount",
        "open an account" to "openTransactionAccount",
        "open a term deposit account" to "openTermDepositAccount",
        "my transactions last week" to "transactionSearch",

        // Account menu screen (Funds transfer and payment)
        "what is my daily payid limit?" to "getDailyLimit",
        "what's my daily payment limit?" to "getDailyLimit",

        // Account menu screen (Card)
        "activate card" to "activateCard",
        "change my card pin" to "changeCardPin",
        "lock my card" to "lockCard",
        "how do i change my card pin?" to "manageCard",

        // Account menu screen (ID Verification)
        "change account nickname" to "editAccountNickname",
        "show mac id" to "viewMacid",

        // Tailored agent handover
        "transfer to human" to "human",
        "transfer to human on home loans" to "humanHomeLoans",
        "transfer to human on credit card" to "humanCcMissPayment",
        "transfer to human on term deposit" to "humanTdPayment",

        // Utterances answered with the default response
        "manage payid" to "default",
        "schedule payments" to "default",
        "payment processing times" to "default",

        "how can i access my account statements?" to "accountStatement",
        "what is the current interest rate for my valrevan savings account?" to "viewOpenAccountDetails",
        "how can i obtain an interest summary for my account(s) for the last financial year?" to "accountReport",
        "how do i order a replacement debit card?" to "replaceCard",
        "how do i cancel my home loan direct debit?" to "viewHLDirectDebits",
        "how can i check if my offset account is linked to my home loan?" to "viewAccountBreakdown",
        "how do i set up recurring payments?" to "manageScheduledPayments",
        "can you help me create a new payid?" to "managePayId",

        "how do i add a payee" to "managePayeesAndBillers",
        "how do i close my transaction account" to "closeAccount",
        "update email address" to "updatePersonalInformation",
        "invalid deeplink" to "invalidDeeplink",

        "how can i view my account statements?" to "manageStatementsAndReports",
        "how can i make a payment?" to "makeAPaymentOrTransfer",
        "how do i update my password?" to "updatePassword",
        "how can i view my past chat conversations?" to "viewChatHistory",
        "how can i search my transactions?" to "transactionSearchEmpty",
    )

    /**
     * Only the latest chat request is kept, so a second send replaces the first before it is
     * polled, and polls for the older messageId then get no data.
     */
    private var qReqChatAsync: QReqChatAsync? = null
    /**
     * Set by both qFcAsync and qAbandonFc, so whichever ran last decides what a function-call poll
     * matches.
     */
    private var qReqFcAsync: QReqFcAsync? = null

    override fun qChatAsync(request: QReqChatAsync): Single<QbAck> {
        // Stored before the flag check, so a poll for this messageId still finds the request even
        // when the acknowledgement is made to time out.
        qReqChatAsync = request

        // With MOCK_NO_ACK set, the Single waits 3 seconds and then fails with
        // SocketTimeoutException, acting like an acknowledgement that never arrives.
        return if (MockConstants.MOCK_NO_ACK) {
            Single.timer(3, TimeUnit.SECONDS).flatMap {
                Single.error(SocketTimeoutException("Network timeout"))
            }
        } else {
            // The acknowledgement echoes the request's messageId and puts its sessionId in
            // extRefId.
            Single.just(
                QbAck(
                    data = QbAckData(
                        messageId = request.messageId,
                        extRefId = request.sessionId
                    )
                )
            )
        }
    }

    /**
     * Trims and lower-cases the utterance with Locale.ROOT so that "  Lock My Card " matches the
     * key "lock my card" and loads "lockCard". Any text not in the map, including a near variant
     * with a missing question mark, loads "default". The reply is delayed by 300 ms.
     */
    private fun mockQChat(utterance: String): Single<QbResponse> {
        val standardisedUtterance = utterance.trim().lowercase(Locale.ROOT)
        val fileName = utteranceToFileMap[standardisedUtterance] ?: "default"

        return mockAssetManager.loadSingle(
            QbResponse::class.java,
            "$FOLDER_NAME_OMNI_AI_API/$ASSET_FOLDER_Q_CHAT",
            null,
            fileName,
        ).delay(300, TimeUnit.MILLISECONDS)
    }

    /**
     * Loads one qDetails asset chosen by MockConstants flags. It then writes the requested
     * extRefId into the details and into every interaction, so the ID stored in the asset never
     * reaches the caller. The result is delayed by 2 seconds.
     */
    override fun qDetails(extRefId: String, sourceSystem: String): Single<QbChatDetails> {
        val sessionId = extRefId

        return mockAssetManager.loadSingle(
            QbChatDetails::class.java,
            "$FOLDER_NAME_OMNI_AI_API/$ASSET_FOLDER_Q_DETAILS",
            null,
            when {
                // The when takes the first flag that is true, so if several are set, the one
                // listed highest wins. If none is set, "default" is loaded.
                MockConstants.MOCK_QDETAILS_LAST_REPLY_FC_ABANDONED_REPLIED -> "qDetails_last_reply_fc_abandoned_replied"
                MockConstants.MOCK_QDETAILS_LAST_REPLY_FC_CALL_REPLIED -> "qDetails_last_reply_fc_call_replied"
                MockConstants.MOCK_QDETAILS_LAST_REPLY_FC_INSTRUCTION -> "qDetails_last_reply_fc_instruction"
                MockConstants.MOCK_QDETAILS_LAST_REPLY_Q_MESSAGE -> "qDetails_last_reply_q_message"
                MockConstants.MOCK_QDETAILS_LAST_REQUEST_FC_ABANDONED -> "qDetails_last_request_fc_abandoned"
                MockConstants.MOCK_QDETAILS_LAST_REQUEST_FC_CALLED -> "qDetails_last_request_fc_called"
                MockConstants.MOCK_QDETAILS_LAST_REQUEST_TRIGGERING_FC -> "qDetails_last_request_triggering_fc"
                MockConstants.MOCK_QDETAILS_LAST_REQUEST_TRIGGERING_NON_FC -> "qDetails_last_request_triggering_non_fc"
                else -> "default"
            }
        )
            .map { data ->
                data.copy(
                    data = data.data?.copy(
                        extRefId = sessionId,
                        interactions = data.data.interactions?.map { interaction ->
                            val messages = interaction.messages.toMutableList()

                            // An empty message list is left as it is. Otherwise every message gets
                            // a time relative to the moment of mapping.
                            if (messages.isNotEmpty()) {
                                val now = Instant.now()
                                // Newest message last, each earlier one 3 seconds before the next
                                for (i in messages.indices.reversed()) {
                                    // With three messages, index 2 gets now, index 1 gets now
                                    // minus 3 s and index 0 gets now minus 6 s, each as an
                                    // ISO-8601 UTC string from Instant.toString.
                                    val timestamp = now.minusSeconds((messages.size - 1 - i).toLong() * 3)
                                    messages[i] = messages[i].copy(
                                        sourceMessageTime = timestamp.toString()
                                    )
                                }
                            }

                            // Each interaction also gets the requested extRefId, matching the ID
                            // set on the enclosing details.
                            interaction.copy(
                                extRefId = sessionId,
                                messages = messages
                            )
                        }
                    )
                )
            }
            .delay(2000, TimeUnit.MILLISECONDS)
    }

    /**
     * Loads the single history asset (no file name is given), expands and paginates it through
     * updateQbChatHistory, and delays the page by 2 seconds.
     */
    override fun qHistory(
        limit: Int,
        offset: Int
    ): Single<QbChatHistory> {
        return mockAssetManager.loadSingle(
            QbChatHistory::class.java,
            "$FOLDER_NAME_OMNI_AI_API/$ASSET_FOLDER_Q_HISTORY",
            null,
            null
        )
            .map { history ->
                updateQbChatHistory(history, limit, offset)
            }
            .delay(2000, TimeUnit.MILLISECONDS)
    }

    /**
     * Builds a longer history from the asset by repeating its sessions five times. Each copy gets
     * a unique extRefId, a subject tagged with its index and times counted back from now. Only the
     * requested page is returned, but the reported total is always five times the asset's session
     * count.
     */
    private fun updateQbChatHistory(
        mock: QbChatHistory,
        limit: Int,
        offset: Int
    ): QbChatHistory {

        val sourceSessions = mock.data.conversationSummaries
        val sessionCount = sourceSessions.size
        // For example, an asset with 4 sessions gives 20 records, indices 0 to 19.
        val totalRecords = sessionCount * 5

        val expandedSessions = buildList {
            // The copies follow the asset order in full each time, so indices 0..n-1 are the first
            // pass, n..2n-1 the second, and so on.
            repeat(5) { addAll(sourceSessions) }
        }

        // 1. Create a NEW list for the transformed sessions
        val updatedSessions = expandedSessions.mapIndexed { index, session ->

            // 1. Process extRefId
            // The source extRefId (a UUID, as the ended chats parse it) with its last eight digits
            // replaced by the expanded index, so each copy stays a UUID of its own:
            // "...-1a2b3c4d5e6f" at index 7 gives "...-1a2b00000007".
            val refPrefix = session.extRefId?.dropLast(8)
            // Locale.UK keeps the padded digits ASCII. A null source extRefId prints as "null" in
            // the template, giving for example "null00000007".
            val newSummaryRef = "${refPrefix}${String.format(Locale.UK, "%08d", index)}"

            // 2. Process Summary Subject
            val originalSubject = session.summary?.subject?.subject
            // The index part of the new reference, so each copied subject reads like
            // "Original (00000007)". A null subject yields "null (...)".
            val shortToolId = newSummaryRef.takeLast(8)
            val newSubjectString = "$originalSubject ($shortToolId)"

            // 3. Create Updated Objects
            val newSubjectObj = QbChatSubject(
                subject = QbChatSubjectObject(
                    subject = newSubjectString
                ),
                lastAgent = session.summary?.lastAgent
            )

            // Index i starts i days before now and ends 5 minutes later, so index 0 is the most
            // recent and the list runs newest first; index 3 starts three days ago.
            val start = Instant.now().minus(Duration.ofDays(index.toLong()))
            val end = start.plus(Duration.ofMinutes(5))

            // 4. Return the new session
            session.copy(
                summary = newSubjectObj,
                startTime = start.toString(),
                endTime = end.toString(),
                extRefId = newSummaryRef
            )
        }

        // Pagination
        val safeOffset = offset
        val safeLimit = limit
        // The end is capped at the total. With 20 records, offset 15 and limit 10 give subList(15,
        // 20), which holds 5 sessions. The offset must lie in 0..totalRecords and the limit must
        // not be negative, or subList rejects the range.
        val endIndex = (safeOffset + safeLimit).coerceAtMost(totalRecords)
        val paginatedData = updatedSessions.subList(safeOffset, endIndex)

        val finalChats = QbEndedChats(
            conversationSummaries = paginatedData,
            totalConversationsCount = totalRecords
        )

        // Wraps the page together with the full count, so the caller can tell whether more pages
        // remain.
        return QbChatHistory(data = finalChats)
    }

    /**
     * Checks the flags in a fixed order: no result, then handover, then delay. After that it
     * matches the messageId against the stored chat request and then the stored function-call
     * request. Null data means there is no result for this poll.
     */
    override fun qPoll(messageId: String, sessionId: String): Single<QbPolling> {
        if (MockConstants.MOCK_NO_POLL_RESULT) {
            return Single.just(QbPolling(data = null))
        }

        // Handover ignores the messageId and any stored request. It returns the "human" qChat
        // asset at once, with no added delay.
        if (MockConstants.MOCK_POLL_HANDOVER) {
            return mockAssetManager.loadSingle(
                QbResponse::class.java,
                "$FOLDER_NAME_OMNI_AI_API/$ASSET_FOLDER_Q_CHAT",
                null,
                "human"
            ).map { response ->
                QbPolling(
                    data = QbPolling.MessagePollingData(
                        messageId = messageId,
                        chatResponse = response.data
                    )
                )
            }
        }

        // For "m1", the first poll records the ID and returns empty. The second removes it and
        // falls through to the real lookup. A third poll would be empty again.
        if (MockConstants.MOCK_DELAY_POLL_RESULT) {
            if (messageId !in delayedPollTracker) {
                delayedPollTracker.add(messageId)
                return Single.just(QbPolling(data = null))
            }

            delayedPollTracker.remove(messageId)
        }

        // Q Chat request
        if (qReqChatAsync != null && messageId == qReqChatAsync?.messageId) {
            // The reply comes from the stored message text, not from the poll arguments. Because
            // the chat request is checked first, it wins if both stored requests share a
            // messageId. The stored request is never cleared, so polling the same ID again repeats
            // the answer.
            return mockQChat(qReqChatAsync!!.message).map { response ->
                QbPolling(
                    data = QbPolling.MessagePollingData(
                        messageId = messageId,
                        chatResponse = response.data
                    )
                )
            }
        }


        // This matches a request stored by either qFcAsync or qAbandonFc, and both load the same
        // qFunctionCall asset.
        if (qReqFcAsync != null && messageId == qReqFcAsync?.messageId) {
            // Check whether the function call carries an account resource ID
            val hasAccountResourceId = qReqFcAsync?.functionCall?.parameters?.accountResourceId != null

            // When the parameters carry an accountResourceId, the asset's reply is passed on
            // unchanged.
            if (hasAccountResourceId) {
                return mockQFc().map { response ->
                    QbPolling(
                        data = QbPolling.MessagePollingData(
                            messageId = messageId,
                            chatResponse = response.data
                        )
                    )
                }
            } else {
                // Replace the message text with a mock "no eligible accounts" reply
                return mockQFc().map { response ->
                    QbPolling(
                        data = QbPolling.MessagePollingData(
                            messageId = messageId,
                            chatResponse = response.data?.copy(
                                responseMessages = response.data.responseMessages?.map { responseMessage ->
                                    responseMessage.copy(
                                        messageContent = responseMessage.messageContent?.copy(
                                            text = "Mock: You don't have any accounts eligible to make this type of payment. Is there anything else I can help you with today?"
                                        )
                                    )
                                }
                            )
                        )
                    )
                }
            }
        }

        // Reached when neither stored request matches, and it returns the same empty result as the
        // no-result flag.
        return Single.just(QbPolling(data = null))
    }

    /**
     * Loads the single qFunctionCall asset (no file name) and delays it by 300 ms, matching the
     * chat reply's timing.
     */
    private fun mockQFc(): Single<QbResponse> {
        return mockAssetManager.loadSingle(
            QbResponse::class.java,
            "$FOLDER_NAME_OMNI_AI_API/$ASSET_FOLDER_Q_FUNCTION_CALL",
            null,
            null
        ).delay(300, TimeUnit.MILLISECONDS)
    }

    /**
     * Returns validation data built with its default constructor, immediately and with no asset.
     */
    override fun qValidate(): Single<QbValidate> {
        return Single.just(
            QbValidate(QbValidateData())
        )
    }

    /**
     * Echoes the request's extRefId with status "COMPLETE", source system "Q" and no messages, and
     * loads no asset.
     */
    override fun qUpdateMiaw(
        request: QReqUpdateMiaw,
        miawOnly: Boolean?
    ): Single<QbInteraction> {
        return Single.just(
            QbInteraction(
                extRefId = request.extRefId,
                status = "COMPLETE",
                sourceSystem = "Q",
                messages = emptyList()
            )
        )
    }

    /**
     * Returns the same fixed completed interaction as qUpdateMiaw, keyed by the request's
     * extRefId.
     */
    override fun qComplete(request: QReqComplete): Single<QbInteraction> {
        return Single.just(
            QbInteraction(
                extRefId = request.extRefId,
                status = "COMPLETE",
                sourceSystem = "Q",
                messages = emptyList()
            )
        )
    }

    override fun qAbandonFc(request: QReqFcAsync): Single<QbAck> {
        // Uses the same slot as qFcAsync, so polling an abandoned call still returns the
        // function-call asset. The MOCK_NO_FC_ACK flag governs both methods.
        qReqFcAsync = request

        return if (MockConstants.MOCK_NO_FC_ACK) {
            Single.timer(3, TimeUnit.SECONDS).flatMap {
                Single.error(SocketTimeoutException("Network timeout"))
            }
        } else {
            Single.just(
                QbAck(
                    data = QbAckData(
                        messageId = request.messageId,
                        extRefId = request.sessionId
                    )
                )
            )
        }
    }

    override fun qFcAsync(request: QReqFcAsync): Single<QbAck> {
        // Replaces any function-call request stored earlier, including one stored by qAbandonFc.
        qReqFcAsync = request

        return if (MockConstants.MOCK_NO_FC_ACK) {
            Single.timer(3, TimeUnit.SECONDS).flatMap {
                Single.error(SocketTimeoutException("Network timeout"))
            }
        } else {
            Single.just(
                QbAck(
                    data = QbAckData(
                        messageId = request.messageId,
                        extRefId = request.sessionId
                    )
                )
            )
        }
    }

    /**
     * Asset paths are built as "OmniAiApi/<subfolder>", so chat replies come from
     * "OmniAiApi/qChat" and history from "OmniAiApi/qHistory".
     */
    companion object {
        const val FOLDER_NAME_OMNI_AI_API = "OmniAiApi"
        const val ASSET_FOLDER_Q_HISTORY = "qHistory"
        const val ASSET_FOLDER_Q_DETAILS = "qDetails"
        const val ASSET_FOLDER_Q_CHAT = "qChat"
        const val ASSET_FOLDER_Q_FUNCTION_CALL = "qFunctionCall"
    }
}
