/*
 * Declares the Retrofit HTTP endpoints for payee lookup and validation, domestic and file
 * payments, approvals and tasks, transactions, attachments and accounts. Retrofit builds the
 * implementation: each @Path argument fills the matching placeholder in the URL, each @Query
 * argument becomes a query parameter, and each @Body argument is serialised as the request body.
 * Most methods return an RxJava Single that emits the parsed response wrapper or an error. The
 * exceptions are validatePayee, which returns the raw Response, deleteAttachment, which returns a
 * Completable, and the two attachment downloads, which return an Observable of a streamed body.
 * Many methods post to the same GraphQL URL and differ only in the type the response is parsed
 * into.
 */
package app.mbo.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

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

import okhttp3.ResponseBody

import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper

import retrofit2.Response
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody

interface MboPaymentsApi {

    @POST("api/opp-payments/cop/v1/lookup")
    fun lookupPayee(
        @Body request: LookupPayeeRequestDto
    ): Single<PayeeLookupResponseDtoWrapper>

    /**
     * Creates a consent under the account in the path; the request and the reply use the same
     * wrapper type.
     */
    @POST("api/channel/bb/digital-payments/v3/{accountId}/domestic-payment-consents")
    fun createDomesticPaymentConsent(
        @Path("accountId") accountId: String,
        @Body paymentRequest: MboPaymentDtoWrapper
    ): Single<MboPaymentDtoWrapper>

    /**
     * Retrofit leaves out the "ch-device-info" header when rsaToken is null, so the request is
     * then sent without it.
     */
    @POST("api/channel/bb/digital-payments/v3/{accountResourceId}/domestic-payments/{paymentId}")
    fun updateDomesticPayment(
        @Header("ch-device-info") rsaToken: String?,
        @Path("accountResourceId") accountResourceId: String,
        @Path("paymentId") paymentId: String,
        @Body paymentRequest: MboPaymentDtoWrapper
    ): Single<MboPaymentDtoWrapper>

    /**
     * The Boolean is written into the URL as "override=true" or "override=false".
     */
    @POST("api/channel/bb/payees/v1/payee")
    fun addPayee(
        @Query("override") override: Boolean,
        @Body request: MboAddPayeeRequestDto
    ): Single<MboAddPayeeResponseDtoWrapper>

    /**
     * Uses PUT on the payee's id with the same request and response types as addPayee.
     */
    @PUT("api/channel/bb/payees/v1/payee/{id}")
    fun updatePayee(
        @Path("id") payeeId: String,
        @Query("override") override: Boolean,
        @Body request: MboAddPayeeRequestDto
    ): Single<MboAddPayeeResponseDtoWrapper>

    /**
     * Wrapping the result in Response means a non-2xx status still reaches onSuccess instead of
     * failing the Single; only network or parsing failures raise an error, so callers must check
     * the status code themselves.
     */
    @POST("api/channel/bb/payees/v1/payee-validations")
    fun validatePayee(
        @Query("override") override: Boolean,
        @Body request: MboAddPayeeRequestDto
    ): Single<Response<MboAddPayeeResponseDtoWrapper>>

    /**
     * Offset paging, for example offset=20 and limit=10 gives "?offset=20&limit=10"; Retrofit
     * omits type and sort when they are null.
     */
    @GET("api/channel/bb/payees/v1/list")
    fun listPayees(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("type") type: String?,
        @Query("sort") sort: String?
    ): Single<MboPayeeListDtoWrapper>

    /**
     * A null pageToken omits page_token, while page_size is always sent.
     */
    @GET("api/channel/bb/file-payments/v1/file-payments/{fileId}")
    fun getFilePaymentDetails(
        @Path("fileId") fileId: String,
        @Query("page_size") pageSize: Int,
        @Query("page_token") pageToken: String?
    ): Single<MboFilePaymentDetailsDtoWrapper>

    /**
     * Sends no body; the consent id in the path is the only input.
     */
    @POST("api/channel/bb/file-payments/v1/file-payments/{consentId}/cancel")
    fun cancelFilePayment(@Path("consentId") consentId: String): Single<MboPaymentDtoWrapper>


    /**
     * The biller code is sent as a path segment, so Retrofit URL-encodes it.
     */
    @GET("api/channel/bb/payees/v1/billers/{billerCode}")
    fun validateBiller(@Path("billerCode") billerCode: String): Single<MboBillerValidationDtoWrapper>

    @POST("api/channel/bb/payees/v1/billers/payment/validate")
    fun validateBillerPayment(@Body request: MboBillerPaymentValidationRequestDto): Single<MboBillerPaymentValidationDtoWrapper>

    @POST("api/channel/bb/payees/v1/billers/crn/validate")
    fun validateCrn(@Body request: MboCrnValidationRequestDto): Single<MboCrnValidationDtoWrapper>

    @GET("api/channel/bb/payees/v1/bsb/{bsbCode}")
    fun validateBsb(@Path("bsbCode") bsbCode: String): Single<MboBsbValidationDtoWrapper>

    /**
     * Both ids become path segments and no body is sent.
     */
    @POST("api/channel/bb/online-request-service/v1/onlinerequest/generic/cancel/{accountResourceIdOrFacilityResourceId}/{messageIdOrIntentId}")
    fun cancelOnlineRequest(
        @Path("accountResourceIdOrFacilityResourceId") accountResourceIdOrFacilityResourceId: String,
        @Path("messageIdOrIntentId") messageIdOrIntentId: String
    ) : Single<MboPaymentDtoWrapper>

    /**
     * Unlike cancelOnlineRequest, this call sends a cancel request body alongside the account and
     * payment ids.
     */
    @POST("api/channel/bb/digital-payments/v3/{accountId}/domestic-payments/{paymentId}/cancel")
    fun cancelPayment(
        @Path("accountId") accountId: String,
        @Path("paymentId") paymentId: String,
        @Body cancelRequest: MboCancelPaymentRequestDto
    ) : Single<MboPaymentDtoWrapper>

    @POST("api/bfs-bb-digital/authorisation/v1/authorisers")
    fun requestAuthorisers(@Body authorisersRequest: MboAuthorisersRequestDto): Single<MboAuthorisersResponseWrapperDto>

    /**
     * Page-based paging with page and size, unlike the offset and limit used by listPayees.
     */
    @GET("api/channel/bb/task-centre/v2/tasks/completed")
    fun getCompletedTasks(
        @Query("page") page: Int,
        @Query("size") size: Int
    ) : Single<MboTaskListResponseDto>

    @POST("api/bfs-bb-digital/authorisation/v1/approver-notification/{intentId}")
    fun sendApproverNotification(
        @Path("intentId") intentId: String,
        @Body request: MboApproverNotificationRequestDto
    ) : Single<MboApproverNotificationResponseWrapperDto>

    /**
     * Retrofit omits status when it is null.
     */
    @GET("api/channel/bb/task-centre/v2/tasks")
    fun listTasks(
        @Query("status") status: String?
    ) : Single<MboTaskListResponseDto>

    @GET("api/channel/bb/task-centre/v2/tasks/{taskId}")
    fun getTaskDetails(@Path("taskId") taskId: String): Single<MboTaskDetailsDtoWrapper>

    @GET("api/channel/bb/payees/v1/currencies")
    fun getCurrencies(): Single<MboCurrenciesResponseDtoWrapper>

    /**
     * Each method on this URL sends a caller-built GraphQL query. The declared return type only
     * tells Retrofit how to parse the reply, so the query passed in must ask for the shape that
     * type expects.
     */
    @POST("api/omni/transactions/graphql")
    fun queryTransactionDetails(@Body query: GraphQLQueryDto): Single<MboTransactionDetailsDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun updateTransaction(@Body query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper>


    /**
     * Shares the list-update response type with updateTransactionStatuses and
     * categoriseTransactions.
     */
    @POST("api/omni/transactions/graphql")
    fun tagTransactions(@Body query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun updateTransactionStatuses(@Body query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>


    @POST("api/omni/transactions/graphql")
    fun queryOmniTags(@Body query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper>

    /**
     * Parses into the same response type as queryOmniTags.
     */
    @POST("api/omni/transactions/graphql")
    fun queryTransactionTags(@Body query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun queryTransactionCategories(@Body query: GraphQLQueryDto): Single<MboGetTransactionCategoriesDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun searchTransactions(@Body query: GraphQLQueryDto): Single<MboTransactionsSearchResponseDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun updateTransactionFields(@Body query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper>

    @POST("api/omni/transactions/graphql")
    fun categoriseTransactions(@Body query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>

    /**
     * Takes a raw RequestBody, so the caller decides the content type and encoding of the upload.
     */
    @POST("api/omni/attachments/v1/transactions/attachments")
    fun addAttachment(@Body requestBody: RequestBody): Single<MboAddAttachmentResponseDtoWrapper>

    /**
     * The Completable finishes on a successful response and ignores any body.
     */
    @DELETE("api/omni/attachments/v1/accounts/{resourceId}/transactions/{transactionId}/attachments/{attachmentId}")
    fun deleteAttachment(
        @Path("resourceId") resourceId: String,
        @Path("transactionId") transactionId: String,
        @Path("attachmentId") attachmentId: String
    ): Completable

    @Streaming
    @GET("api/omni/attachments/v1/accounts/{resourceId}/transactions/{transactionId}/attachments/{attachmentId}")
    fun getAttachment(
        @Path("resourceId") resourceId: String,
        @Path("transactionId") transactionId: String,
        @Path("attachmentId") attachmentId: String
    ): Observable<ResponseBody>

    /**
     * Same path as getAttachment with "/thumbnail" appended, and it streams the same way.
     */
    @Streaming
    @GET("api/omni/attachments/v1/accounts/{resourceId}/transactions/{transactionId}/attachments/{attachmentId}/thumbnail")
    fun getAttachmentThumbnail(
        @Path("resourceId") resourceId: String,
        @Path("transactionId") transactionId: String,
        @Path("attachmentId") attachmentId: String
    ): Observable<ResponseBody>

    /**
     * The account GraphQL URL is shared by queryAccounts and queryDashboardAccounts, and the query
     * decides what comes back.
     */
    @POST("api/omni/account/graphql")
    fun queryAccountDetails(@Body query: GraphQLQueryDto): Single<PriveTroDetailsListDtoWrapper>

    @POST("api/omni/account/graphql")
    fun queryAccounts(@Body query: GraphQLQueryDto): Single<PriveTroListDtoWrapper>

    /**
     * The date is sent as a plain string, so the caller supplies it already in the format the
     * server expects.
     */
    @GET("api/channel/bb/bff/user-profile/v1/authorisation-totals")
    fun getDailyPaymentLimit(@Query("date") date: String): Single<MboPaymentDailyLimitDtoWrapper>

    @POST("api/omni/account/graphql")
    fun queryDashboardAccounts(@Body query: GraphQLQueryDto): Single<MboDashboardAccountsDtoWrapper>

}
