/*
 * Stands in for the payments API by answering each request with a canned response that
 * mockAssetManager loads by a fixed key, almost all under "MboChannelApi/" and one under
 * "ChannelApi/". Most methods ignore their arguments, so the key alone picks the response. The
 * exceptions are queryAccounts, which branches on the "isFavourite" GraphQL variable; the two
 * attachment downloads, which derive a file extension from the attachment id; and getTaskDetails,
 * which maps the task id to a file name through fileNameForTask. The class keeps no state besides
 * the injected mockAssetManager, so its methods can be called in any order and any number of
 * times. validatePayee also wraps the loaded body in a successful Retrofit Response.
 */
package mbo.mock

import Xx.a_2
import app.mbo.service.MboPaymentsApi
import app.resources2.MockAssetManager
import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDtoWrapper
import au.com.valrevan.mbo.service.api.account.model.PriveTroListDtoWrapper
import au.com.valrevan.mbo.service.api.account.model.MboDashboardAccountsDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboAddPayeeResponseDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboBillerPaymentValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboBillerValidationDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboBsbValidationDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboCrnValidationRequestDto
import au.com.valrevan.mbo.service.api.payee.model.MboCurrenciesResponseDtoWrapper
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeListDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboApproverNotificationResponseWrapperDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboAuthorisersResponseWrapperDto
import au.com.valrevan.mbo.service.api.payments.model.MboCancelPaymentRequestDto
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentDetailsDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDailyLimitDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDtoWrapper
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListResponseDto
import au.com.valrevan.mbo.service.api.transaction.model.MboAddAttachmentResponseDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.MboGetTransactionCategoriesDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDetailsDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionsSearchResponseDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.MboUpdateTransactionListResponseDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.MboUpdateTransactionResponseDtoWrapper
import au.com.valrevan.mbo.service.api.transaction.model.OmniTagsResponseDtoWrapper
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import retrofit2.Response
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Implements MboPaymentsApi so it can be supplied wherever that interface is expected. Every
 * override hands the work to the single shared mockAssetManager and only chooses the key, the
 * result class and, for a few, extra name arguments.
 */
class MockMboOmniChannelApi(
    private val mockAssetManager: MockAssetManager
) : MboPaymentsApi {

    /**
     * Chooses between two canned account lists. The flag reads the "isFavourite" variable, turns
     * it into text and parses it with String.toBoolean, which is true only for "true" in any
     * letter case. A Boolean true gives "true" and the favourites list, and the string "TRUE" also
     * counts. "yes", "1", a missing variable or null variables all fall back to false and the full
     * list.
     */
    override fun queryAccounts(query: GraphQLQueryDto): Single<PriveTroListDtoWrapper> {
        val isFavouriteRequest = query.variables?.get("isFavourite")?.toString()?.toBoolean() ?: false
        return if (!isFavouriteRequest) {
            mockAssetManager.loadSingle(
                PriveTroListDtoWrapper::class.java,
                "MboChannelApi/getOmniPriveTroList"
            )
        } else {
            // The favourites response sits under the same key with the ".isFavourite" suffix
            // added, so the two branches can hold different account sets.
            mockAssetManager.loadSingle(
                PriveTroListDtoWrapper::class.java,
                "MboChannelApi/getOmniPriveTroList.isFavourite"
            )
        }
    }

    /**
     * The multipart body is never read, so every upload yields the same canned attachment
     * response, and any ids in it come from that asset, not from the upload.
     */
    override fun addAttachment(requestBody: RequestBody): Single<MboAddAttachmentResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboAddAttachmentResponseDtoWrapper::class.java,
            "MboChannelApi/addOmniAttachment"
        )
    }

    /**
     * fileId, pageSize and pageToken go only into the message string on the next line. Paging is
     * not simulated, so each page request resolves to the same key and content.
     */
    override fun getFilePaymentDetails(
        fileId: String,
        pageSize: Int,
        pageToken: String?
    ): Single<MboFilePaymentDetailsDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Get file payment details for fileId: $fileId, pageSize: $pageSize, pageToken: $pageToken")
        return mockAssetManager.loadSingle(
            MboFilePaymentDetailsDtoWrapper::class.java,
            "MboChannelApi/getMboFilePaymentDetails"
        )
    }

    /**
     * Neither the override flag nor the request affects the result; the request is only put into
     * the message string below.
     */
    override fun addPayee(
        override: Boolean,
        request: MboAddPayeeRequestDto
    ): Single<MboAddPayeeResponseDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Add payee: $request")
        return mockAssetManager.loadSingle(
            MboAddPayeeResponseDtoWrapper::class.java,
            "MboChannelApi/addMboPayee"
        )
    }

    /**
     * The GraphQL query is not inspected, so every transaction id resolves to the same canned
     * details.
     */
    override fun queryTransactionDetails(query: GraphQLQueryDto): Single<MboTransactionDetailsDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboTransactionDetailsDtoWrapper::class.java,
            "MboChannelApi/getOmniMboTransactionDetails"
        )
    }

    /**
     * Returns the same category-update response whatever fields the query sets.
     * updateTransactionFields returns the same response type under its own key, so the two assets
     * can be varied apart.
     */
    override fun updateTransaction(query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboUpdateTransactionResponseDtoWrapper::class.java,
            "MboChannelApi/updateOmniMboTransactionCategory"
        )
    }

    override fun queryOmniTags(query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            OmniTagsResponseDtoWrapper::class.java,
            "MboChannelApi/getOmniTagsFromLibrary"
        )
    }

    /**
     * rsaToken, the account id and the payment id appear only in the message. The submit response
     * is one fixed asset for every payment.
     */
    override fun updateDomesticPayment(
        rsaToken: String?,
        accountResourceId: String,
        paymentId: String,
        paymentRequest: MboPaymentDtoWrapper
    ): Single<MboPaymentDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Submit payment for accountId: $accountResourceId, paymentId: $paymentId. Request: $paymentRequest")
        return mockAssetManager.loadSingle(
            MboPaymentDtoWrapper::class.java,
            "MboChannelApi/submitMboPayment"
        )
    }

    /**
     * The query is ignored, so every account resolves to the same canned details list.
     */
    override fun queryAccountDetails(query: GraphQLQueryDto): Single<PriveTroDetailsListDtoWrapper> {
        return mockAssetManager.loadSingle(
            PriveTroDetailsListDtoWrapper::class.java,
            "MboChannelApi/getOmniPriveTroDetails"
        )
    }

    /**
     * Filters, paging and sort in the query are not applied, so the same canned transaction set
     * comes back for any search.
     */
    override fun searchTransactions(query: GraphQLQueryDto): Single<MboTransactionsSearchResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboTransactionsSearchResponseDtoWrapper::class.java,
            "MboChannelApi/getOmniMboTransactions"
        )
    }

    /**
     * Creation reads a different key from updateDomesticPayment, so the create and submit steps of
     * one payment flow can return different payment states.
     */
    override fun createDomesticPaymentConsent(
        accountId: String,
        paymentRequest: MboPaymentDtoWrapper
    ): Single<MboPaymentDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Creating payment for accountId: $accountId. Request: $paymentRequest")
        return mockAssetManager.loadSingle(
            MboPaymentDtoWrapper::class.java,
            "MboChannelApi/createMboPayment"
        )
    }

    /**
     * offset, limit, type and sort are only interpolated into the message. The full canned payee
     * list is returned for any page or filter.
     */
    override fun listPayees(
        offset: Int,
        limit: Int,
        type: String?,
        sort: String?
    ): Single<MboPayeeListDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Get payee list - offset: $offset, limit: $limit, type: $type, sort: $sort")
        return mockAssetManager.loadSingle(
            MboPayeeListDtoWrapper::class.java,
            "MboChannelApi/getMboPayeeList"
        )
    }

    override fun queryTransactionCategories(query: GraphQLQueryDto): Single<MboGetTransactionCategoriesDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboGetTransactionCategoriesDtoWrapper::class.java,
            "MboChannelApi/getOmniMboTransactionCategories"
        )
    }

    /**
     * Notes updates share the response type with updateTransaction but read their own key.
     */
    override fun updateTransactionFields(query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboUpdateTransactionResponseDtoWrapper::class.java,
            "MboChannelApi/updateOmniMboTransactionNotes"
        )
    }

    /**
     * None of the ids or the cancel request is read, so one cancelled-payment response serves
     * every payment.
     */
    override fun cancelPayment(
        accountId: String,
        paymentId: String,
        cancelRequest: MboCancelPaymentRequestDto
    ): Single<MboPaymentDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboPaymentDtoWrapper::class.java,
            "MboChannelApi/cancelMboPayment"
        )
    }

    /**
     * The date appears only in the message, so the same limit asset answers for any day.
     */
    override fun getDailyPaymentLimit(date: String): Single<MboPaymentDailyLimitDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Get payment daily limit for date: $date")
        return mockAssetManager.loadSingle(
            MboPaymentDailyLimitDtoWrapper::class.java,
            "MboChannelApi/getMboPaymentDailyLimit"
        )
    }

    /**
     * Completion or failure comes from mockAssetManager.loadCompletable alone, and the three ids
     * are unused. Because this class keeps no state, later detail or attachment queries still
     * return whatever their own assets hold.
     */
    override fun deleteAttachment(
        resourceId: String,
        transactionId: String,
        attachmentId: String
    ): Completable {
        return mockAssetManager.loadCompletable("MboChannelApi/deleteOmniAttachment")
    }

    /**
     * Any CRN gets the same validation outcome, as set by the asset.
     */
    override fun validateCrn(request: MboCrnValidationRequestDto): Single<MboCrnValidationDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Validate CRN: $request")
        return mockAssetManager.loadSingle(
            MboCrnValidationDtoWrapper::class.java,
            "MboChannelApi/validateCrnForMbo"
        )
    }

    /**
     * The consentId is only logged into the message; every file payment cancels to the same
     * response.
     */
    override fun cancelFilePayment(consentId: String): Single<MboPaymentDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Cancel file payment - consentId: $consentId")
        return mockAssetManager.loadSingle(
            MboPaymentDtoWrapper::class.java,
            "MboChannelApi/cancelMboFilePayment"
        )
    }

    override fun getAttachmentThumbnail(
        resourceId: String,
        transactionId: String,
        attachmentId: String
    ): Observable<ResponseBody> {
        // Takes the text after the last dot in attachmentId as the extension, or ".png" when there
        // is no dot. "scan.pdf" gives ".pdf", "a.b.jpg" gives ".jpg", "photo" gives ".png", and an
        // id ending in a dot gives just ".".
        val extension = if (attachmentId.contains(".")) ".${attachmentId.substringAfterLast(".")}" else ".png"
        // Here the derived extension is joined onto the name "default" while the extension
        // argument stays ".png", so "scan.pdf" passes ".png" and "default.pdf". The loader's
        // result is converted with toObservable() to match the interface's Observable.
        return mockAssetManager.loadObservable(
            ResponseBody::class.java,
            "MboChannelApi/getOmniThumbnailAttachment",
            ".png",
            "default$extension"
        ).toObservable()
    }

    /**
     * The request is only interpolated into the message; the authoriser list is the same for every
     * request.
     */
    override fun requestAuthorisers(authorisersRequest: MboAuthorisersRequestDto): Single<MboAuthorisersResponseWrapperDto> {
        a_2.a.v(TAG).a("Mbo Get authorisers for request: $authorisersRequest")
        return mockAssetManager.loadSingle(
            MboAuthorisersResponseWrapperDto::class.java,
            "MboChannelApi/getMboAuthorisers"
        )
    }

    /**
     * Every BSB code, valid-looking or not, resolves to the one canned validation result.
     */
    override fun validateBsb(bsbCode: String): Single<MboBsbValidationDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Validate BSB code: $bsbCode")
        return mockAssetManager.loadSingle(
            MboBsbValidationDtoWrapper::class.java,
            "MboChannelApi/validateBsbForMbo"
        )
    }

    override fun getAttachment(
        resourceId: String,
        transactionId: String,
        attachmentId: String
    ): Observable<ResponseBody> {
        // The same extension rule as the thumbnail applies, but the arguments are arranged the
        // other way: "invoice.pdf" passes ".pdf" with the name "default", and "invoice" passes
        // ".png" with "default".
        val extension = if (attachmentId.contains(".")) ".${attachmentId.substringAfterLast(".")}" else ".png"
        return mockAssetManager.loadObservable(
            ResponseBody::class.java,
            "MboChannelApi/getOmniAttachment",
            extension,
            "default"
        ).toObservable()
    }

    override fun sendApproverNotification(
        intentId: String,
        request: MboApproverNotificationRequestDto
    ): Single<MboApproverNotificationResponseWrapperDto> {
        // intentId and request are used only in this message, so every notification call returns
        // the same response.
        a_2.a.v(TAG).a("Mbo Send approver notifications for intentId: $intentId, request: $request")
        return mockAssetManager.loadSingle(
            MboApproverNotificationResponseWrapperDto::class.java,
            "MboChannelApi/sendMboApproverNotifications"
        )
    }

    /**
     * The only key under "ChannelApi/" rather than "MboChannelApi/", so its asset is resolved
     * outside the group the other methods use.
     */
    override fun lookupPayee(request: LookupPayeeRequestDto): Single<PayeeLookupResponseDtoWrapper> {
        a_2.a.v(TAG).a("Mbo CoP lookup payee: $request")
        return mockAssetManager.loadSingle(
            PayeeLookupResponseDtoWrapper::class.java,
            "ChannelApi/lookupPayee"
        )
    }

    /**
     * Every biller code resolves to the same canned validation result.
     */
    override fun validateBiller(billerCode: String): Single<MboBillerValidationDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Validate biller code: $billerCode")
        return mockAssetManager.loadSingle(
            MboBillerValidationDtoWrapper::class.java,
            "MboChannelApi/validateBillerForMbo"
        )
    }

    /**
     * The only method whose key varies with an id. The name from fileNameForTask has its ".json"
     * suffix removed before it is passed as fileName. For example, "declined.json" becomes
     * "declined", and an unmapped id becomes "default".
     */
    override fun getTaskDetails(taskId: String): Single<MboTaskDetailsDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Get Task Centre payment for paymentId: $taskId")
        val nextTask = fileNameForTask(taskId)
        return mockAssetManager.loadSingle(
            MboTaskDetailsDtoWrapper::class.java,
            "MboChannelApi/getMboTaskDetails",
            fileName = nextTask.removeSuffix(".json")
        )
    }

    /**
     * Both ids appear only in the message, so every generic cancel returns the same payment
     * response.
     */
    override fun cancelOnlineRequest(
        accountResourceIdOrFacilityResourceId: String,
        messageIdOrIntentId: String,
    ): Single<MboPaymentDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Cancel generic online request - accountId: $accountResourceIdOrFacilityResourceId, messageId: $messageIdOrIntentId")
        return mockAssetManager.loadSingle(
            MboPaymentDtoWrapper::class.java,
            "MboChannelApi/cancelMboGenericOnlineRequest"
        )
    }

    /**
     * Takes no arguments and returns the one canned currency list.
     */
    override fun getCurrencies(): Single<MboCurrenciesResponseDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Get currencies")
        return mockAssetManager.loadSingle(
            MboCurrenciesResponseDtoWrapper::class.java,
            "MboChannelApi/getMboCurrencies"
        )
    }

    /**
     * Every biller payment request gets the same validation result from the asset.
     */
    override fun validateBillerPayment(request: MboBillerPaymentValidationRequestDto): Single<MboBillerPaymentValidationDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Validate biller payment: $request")
        return mockAssetManager.loadSingle(
            MboBillerPaymentValidationDtoWrapper::class.java,
            "MboChannelApi/validateBillerPaymentForMbo"
        )
    }

    /**
     * page and size are not applied. Completed tasks use the same response type as listTasks but a
     * separate key, so history and the open list can differ.
     */
    override fun getCompletedTasks(page: Int, size: Int): Single<MboTaskListResponseDto> {
        a_2.a.v(TAG).a("Mbo Get Completed Task List - page: $page, size: $size")
        return mockAssetManager.loadSingle(
            MboTaskListResponseDto::class.java,
            "MboChannelApi/getMboTaskHistory"
        )
    }

    /**
     * Editing reads "editMboPayee", separate from addPayee's key, so add and edit flows can answer
     * differently. payeeId and override are only interpolated into the message.
     */
    override fun updatePayee(
        payeeId: String,
        override: Boolean,
        request: MboAddPayeeRequestDto
    ): Single<MboAddPayeeResponseDtoWrapper> {
        a_2.a.v(TAG).a("Mbo Edit payee: id=$payeeId, request=$request, override=$override")
        return mockAssetManager.loadSingle(
            MboAddPayeeResponseDtoWrapper::class.java,
            "MboChannelApi/editMboPayee"
        )
    }

    /**
     * This method, tagTransactions and updateTransactionStatuses share one response type, but each
     * reads its own key, and none inspects its query.
     */
    override fun categoriseTransactions(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboUpdateTransactionListResponseDtoWrapper::class.java,
            "MboChannelApi/removeOmniMboTransactionTags"
        )
    }

    /**
     * The status filter is ignored, so every status shows the same task list.
     */
    override fun listTasks(status: String?): Single<MboTaskListResponseDto> {
        a_2.a.v(TAG).a("Mbo Get Task List - status: $status")
        return mockAssetManager.loadSingle(
            MboTaskListResponseDto::class.java,
            "MboChannelApi/getMboTaskList"
        )
    }

    /**
     * Shares OmniTagsResponseDtoWrapper with queryOmniTags but reads a separate key, so changing
     * one asset leaves the other's result unchanged.
     */
    override fun queryTransactionTags(query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            OmniTagsResponseDtoWrapper::class.java,
            "MboChannelApi/removeOmniTagsFromLibrary"
        )
    }

    override fun tagTransactions(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboUpdateTransactionListResponseDtoWrapper::class.java,
            "MboChannelApi/addOmniMboTransactionTags"
        )
    }

    override fun updateTransactionStatuses(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboUpdateTransactionListResponseDtoWrapper::class.java,
            "MboChannelApi/updateOmniMboTransactionTags"
        )
    }

    /**
     * The query is ignored; the dashboard always resolves to the one dashboard asset key.
     */
    override fun queryDashboardAccounts(query: GraphQLQueryDto): Single<MboDashboardAccountsDtoWrapper> {
        return mockAssetManager.loadSingle(
            MboDashboardAccountsDtoWrapper::class.java,
            "MboChannelApi/getOmniMboDashboardAccounts"
        )
    }

    /**
     * The only method returning a Retrofit Response rather than a bare body. The override flag and
     * request appear only in the message.
     */
    override fun validatePayee(
        override: Boolean,
        request: MboAddPayeeRequestDto
    ): Single<Response<MboAddPayeeResponseDtoWrapper>> {
        a_2.a.v(TAG).a("Mbo Validate payee rules: $request, override: $override")
        // If the loaded Single errors, map is skipped and the error passes through unchanged
        // rather than becoming a non-success Response. Only successful loads are wrapped.
        return mockAssetManager.loadSingle(
            MboAddPayeeResponseDtoWrapper::class.java,
            "MboChannelApi/validatePayeeRules"
        ).map(::wrapResponse)
    }

    /**
     * Gives validatePayee a function reference for map. Response.success builds a 200 response
     * whose body is the loaded value, so callers checking isSuccessful see true.
     */
    private fun wrapResponse(it: MboAddPayeeResponseDtoWrapper): Response<MboAddPayeeResponseDtoWrapper> {
        return Response.success(it)
    }

    companion object {
        /**
         * Fixed tag passed to a_2.a.v before each message in this class.
         */
        private const val TAG = "MockMboOmniChannelApi"
    }

    // Maps a task id to its mock response file, falling back to "default.json"
    private fun fileNameForTask(id: String): String {
        // The map is rebuilt on every call. Lookup is an exact, case-sensitive string match, so an
        // id that differs in letter case or has surrounding spaces misses and falls back. The
        // inline comments group entries by account, task-status and payment scenarios.
        val nameMap = mapOf(
            // Account config
            "3abcbf20-d792-11ef-8213-1f6fd71eebac" to "account_closure_at_call.json", // Account closure
            "2ac22d20-6da7-11f0-b541-4bc2fb2a4e9c" to "account_closure_cheque.json", // Account closure
            "9f8ce520-fe29-11ef-b3b8-3307d1f79dac" to "account_open_at_call.json", // Account open
            "42600ae0-6da4-11f0-b541-4bc2fb2a4e9c" to "account_open_cheque.json", // Account open
            // Task Statuses
            "9783a180-60a2-11f0-aabb-73dbc44516d6" to "awaiting_processing.json", // Awaiting Processing
            "a1b2c3d0-60a2-11f0-aabb-73dbc44516d7" to "pending_processing.json", // Pending Processing
            "e45605d0-5d13-11f0-a0bf-4751b28cabd6" to "completed_dual_auth.json", // Completed - Dual Auth
            "f9b0b1e0-5ac1-11f0-9252-4b42ddaf2a42" to "completed_sole_auth.json", // Completed - Sole Auth
            "a595def0-5d1e-11f0-a0bf-4751b28cabd6" to "partially_approval_dual_auth.json", // Partially Approved - Dual Auth
            "68e908b0-5d1e-11f0-a0bf-4751b28cabd6" to "pending_approval_dual_auth.json", // Pending Approval - Dual Auth
            "9e84e9a0-5d21-11f0-a0bf-4751b28cabd6" to "declined.json", // Declined
            "98e15940-5d1f-11f0-a0bf-4751b28cabd6" to "needs_mbl_auth.json",
            "6216cfe0-5cba-11f0-a3ac-f918cb04ca32" to "error.json", // Error state
            // Payment Types -> New Payment
            "df383750-3f58-11ef-b4be-77b0a6a1d504" to "payment_ABA_file.json", // ABA file payment
            "0bfeed30-e809-11ee-9dc0-cbe084c3fd61" to "payment_BPay_file.json", // BPay file payment
            "adb9ab70-fd42-11ef-aaa7-1d2d8f7e29ed" to "payment_group.json", // Group payment
            "2c853150-fd42-11ef-8890-b17dc29e1c71" to "payment_DTT.json",
            "cf11aa00-f961-11ef-8890-b17dc29e1c71" to "payment_ITT.json",
            // Payment Types -> Recurring Payment
            "e1149170-fe13-11ef-92f2-0346607e9fbe" to "payment_bpay_recurring.json", // BPay recurring payment
            "169a7630-fe13-11ef-92f2-0346607e9fbe" to "payment_external_recurring.json", // External recurring payment
            "93c62ec0-fe12-11ef-92f2-0346607e9fbe" to "payment_internal_recurring.json", // Internal recurring payment
            "9371e110-febe-11ef-88c7-9f846895e98f" to "td_partial_withdrawal.json",
            "f223a0c0-62b1-11f0-87c2-4b5c6af44b21" to "deft_reference.json",
        )
        // Any unmapped id, including an empty string, resolves to "default.json", which
        // getTaskDetails then passes on as the name "default".
        return nameMap[id] ?: "default.json"
    }
}
