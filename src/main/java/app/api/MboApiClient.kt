/*
 * Builds the Retrofit implementation of MboPaymentsApi and exposes it through the same interface
 * by forwarding every call with its arguments unchanged. createApi assembles an HTTP client from
 * the injected interceptors, authenticator, timeout and SSL switch. It pairs that client with a
 * Gson converter carrying MultiOptionalTypeAdapterFactory and a call adapter built from the error
 * converter and the two trackers. Each override fetches the API object with getApi() and hands
 * back its Single, Completable or Observable without subscribing to it itself.
 */
package app.api

import analytics2.Analytics
import app.mbo.service.MboPaymentsApi
import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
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
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayeeLookupResponseDtoWrapper
import ssl.SslModel
import fu.u_2
import retrofit2.Response
import retrofit2.Retrofit
import serialization2.Serializer
import serviceerror.MboErrorConverter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.converter.gson.GsonConverterFactory

class MboApiClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val serializer: Serializer,
    private val errorConverter: MboErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: u_2,
    analytics: Analytics
) : ApiProvider<MboPaymentsApi>(sslModel, uiScheduler, analytics), MboPaymentsApi{
    /**
     * Builds a new client stack each time it runs and keeps no reference to it here. The base URL
     * comes from environment.channelApiEndpoint, so relative paths declared on MboPaymentsApi
     * resolve against that endpoint.
     */
    override fun createApi(): MboPaymentsApi {
        val baseUrl = environment.channelApiEndpoint
        // The first argument is passed as null. Timeout, the SSL switch, the log flag and the
        // authenticator, which may itself be null, come next, followed by requestInterceptor, the
        // ApiCallTracker and commonServiceInterceptor in that order. The order in which they
        // actually run is decided inside createHttpClient.
        val httpClient = ApiProvider.createHttpClient(
            null,
            timeout,
            sslModel.isEnabled,
            showLog,
            mBankingHttpAuthenticator,
            requestInterceptor,
            networkActivitiesInterceptor,
            commonServiceInterceptor
        )
        // A plain GsonBuilder with one extra factory. Because this Gson instance backs the only
        // converter registered, MultiOptionalTypeAdapterFactory applies both to parsing responses
        // and to writing request bodies.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
        val gson = gsonBuilder.create()
        // The call adapter factory built from errorConverter, httpStatusTracker and
        // apiDeprecationTracker is the only one registered. It therefore produces the Single,
        // Completable, Observable and Response return types declared on MboPaymentsApi.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    errorConverter,
                    httpStatusTracker,
                    apiDeprecationTracker
                )
            )
            .build()
        // Retrofit builds a proxy from the annotations on the MboPaymentsApi interface, and that
        // proxy performs the actual HTTP calls.
        return retrofit.create(MboPaymentsApi::class.java)
    }

    /**
     * Like the other calls that take a GraphQLQueryDto, this one differs from its siblings only in
     * which MboPaymentsApi method is called and which wrapper type the response is parsed into.
     */
    override fun queryAccounts(query: GraphQLQueryDto): Single<PriveTroListDtoWrapper>
    {
        return getApi().queryAccounts(query)
    }

    /**
     * The RequestBody is passed through exactly as the caller built it, so its content type and
     * layout are set by the caller.
     */
    override fun addAttachment(requestBody: RequestBody): Single<MboAddAttachmentResponseDtoWrapper>
    {
        return getApi().addAttachment(requestBody)
    }

    /**
     * pageToken may be null. It is forwarded as is, and how a null token is sent is decided by the
     * MboPaymentsApi declaration.
     */
    override fun getFilePaymentDetails(fileId: String, pageSize: Int, pageToken: String?): Single<MboFilePaymentDetailsDtoWrapper>
    {
        return getApi().getFilePaymentDetails(fileId, pageSize, pageToken)
    }

    /**
     * The override flag is passed through untouched. No validation or retry is added around the
     * call at this layer.
     */
    override fun addPayee(override: Boolean, request: MboAddPayeeRequestDto): Single<MboAddPayeeResponseDtoWrapper>
    {
        return getApi().addPayee(override, request)
    }

    override fun queryTransactionDetails(query: GraphQLQueryDto): Single<MboTransactionDetailsDtoWrapper>
    {
        return getApi().queryTransactionDetails(query)
    }

    /**
     * updateTransaction and updateTransactionFields take the same query type and return the same
     * wrapper. They stay separate calls here because each forwards to its own MboPaymentsApi
     * method.
     */
    override fun updateTransaction(query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper>
    {
        return getApi().updateTransaction(query)
    }

    override fun queryOmniTags(query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper>
    {
        return getApi().queryOmniTags(query)
    }

    /**
     * rsaToken is nullable and forwarded unchanged, along with the account resource id, payment id
     * and payment body. The updated payment comes back in the same MboPaymentDtoWrapper type that
     * was sent.
     */
    override fun updateDomesticPayment(rsaToken: String?, accountResourceId: String, paymentId: String, paymentRequest: MboPaymentDtoWrapper): Single<MboPaymentDtoWrapper>
    {
        return getApi().updateDomesticPayment(rsaToken, accountResourceId, paymentId, paymentRequest)
    }

    override fun queryAccountDetails(query: GraphQLQueryDto): Single<PriveTroDetailsListDtoWrapper>
    {
        return getApi().queryAccountDetails(query)
    }

    override fun searchTransactions(query: GraphQLQueryDto): Single<MboTransactionsSearchResponseDtoWrapper>
    {
        return getApi().searchTransactions(query)
    }

    override fun createDomesticPaymentConsent(accountId: String, paymentRequest: MboPaymentDtoWrapper): Single<MboPaymentDtoWrapper>
    {
        return getApi().createDomesticPaymentConsent(accountId, paymentRequest)
    }

    /**
     * offset and limit go through as given with no range check, and type and sort may be null.
     */
    override fun listPayees(offset: Int, limit: Int, type: String?, sort: String?): Single<MboPayeeListDtoWrapper>
    {
        return getApi().listPayees(offset, limit, type, sort)
    }

    override fun queryTransactionCategories(query: GraphQLQueryDto): Single<MboGetTransactionCategoriesDtoWrapper>
    {
        return getApi().queryTransactionCategories(query)
    }

    override fun updateTransactionFields(query: GraphQLQueryDto): Single<MboUpdateTransactionResponseDtoWrapper>
    {
        return getApi().updateTransactionFields(query)
    }

    override fun cancelPayment(accountId: String, paymentId: String, cancelRequest: MboCancelPaymentRequestDto): Single<MboPaymentDtoWrapper>
    {
        return getApi().cancelPayment(accountId, paymentId, cancelRequest)
    }

    /**
     * date is a plain String, and its format is not checked here.
     */
    override fun getDailyPaymentLimit(date: String): Single<MboPaymentDailyLimitDtoWrapper>
    {
        return getApi().getDailyPaymentLimit(date)
    }

    /**
     * Returns a Completable, so callers learn only success or failure and never receive a body.
     */
    override fun deleteAttachment(resourceId: String, transactionId: String, attachmentId: String): Completable
    {
        return getApi().deleteAttachment(resourceId, transactionId, attachmentId)
    }

    override fun validateCrn(request: MboCrnValidationRequestDto): Single<MboCrnValidationDtoWrapper>
    {
        return getApi().validateCrn(request)
    }

    override fun cancelFilePayment(consentId: String): Single<MboPaymentDtoWrapper>
    {
        return getApi().cancelFilePayment(consentId)
    }

    /**
     * The body comes back raw as ResponseBody rather than parsed by Gson, so the subscriber has to
     * read it and close it.
     */
    override fun getAttachmentThumbnail(resourceId: String, transactionId: String, attachmentId: String): Observable<ResponseBody>
    {
        return getApi().getAttachmentThumbnail(resourceId, transactionId, attachmentId)
    }

    override fun requestAuthorisers(authorisersRequest: MboAuthorisersRequestDto): Single<MboAuthorisersResponseWrapperDto>
    {
        return getApi().requestAuthorisers(authorisersRequest)
    }

    override fun validateBsb(bsbCode: String): Single<MboBsbValidationDtoWrapper>
    {
        return getApi().validateBsb(bsbCode)
    }

    /**
     * Takes the same three identifiers and returns the same raw ResponseBody as
     * getAttachmentThumbnail, but forwards to a different MboPaymentsApi method.
     */
    override fun getAttachment(resourceId: String, transactionId: String, attachmentId: String): Observable<ResponseBody>
    {
        return getApi().getAttachment(resourceId, transactionId, attachmentId)
    }
    override fun sendApproverNotification(intentId: String, request: MboApproverNotificationRequestDto): Single<MboApproverNotificationResponseWrapperDto>
    {
        return getApi().sendApproverNotification(intentId, request)
    }

    override fun lookupPayee(request: LookupPayeeRequestDto): Single<PayeeLookupResponseDtoWrapper>
    {
        return getApi().lookupPayee(request)
    }

    override fun validateBiller(billerCode: String): Single<MboBillerValidationDtoWrapper>
    {
        return getApi().validateBiller(billerCode)
    }

    override fun getTaskDetails(taskId: String): Single<MboTaskDetailsDtoWrapper>
    {
        return getApi().getTaskDetails(taskId)
    }

    /**
     * The parameter names allow either an account or facility resource id, and either a message or
     * intent id. Both are forwarded as strings, and nothing here checks which kind was given.
     */
    override fun cancelOnlineRequest(accountResourceIdOrFacilityResourceId: String, messageIdOrIntentId: String): Single<MboPaymentDtoWrapper>
    {
        return getApi().cancelOnlineRequest(accountResourceIdOrFacilityResourceId, messageIdOrIntentId)
    }

    /**
     * Takes no arguments, and nothing in this class caches the result between calls.
     */
    override fun getCurrencies(): Single<MboCurrenciesResponseDtoWrapper>
    {
        return getApi().getCurrencies()
    }

    override fun validateBillerPayment(request: MboBillerPaymentValidationRequestDto): Single<MboBillerPaymentValidationDtoWrapper>
    {
        return getApi().validateBillerPayment(request)
    }

    /**
     * page and size are forwarded as given. Whether page counts from zero is not decided here.
     */
    override fun getCompletedTasks(page: Int, size: Int): Single<MboTaskListResponseDto>
    {
        return getApi().getCompletedTasks(page, size)
    }

    /**
     * Uses the same request and response types as addPayee, plus the payeeId of the payee being
     * changed.
     */
    override fun updatePayee(payeeId: String, override: Boolean, request: MboAddPayeeRequestDto): Single<MboAddPayeeResponseDtoWrapper>
    {
        return getApi().updatePayee(payeeId, override, request)
    }

    override fun categoriseTransactions(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>
    {
        return getApi().categoriseTransactions(query)
    }

    /**
     * status may be null and is forwarded unchanged.
     */
    override fun listTasks(status: String?): Single<MboTaskListResponseDto>
    {
        return getApi().listTasks(status)
    }

    override fun queryTransactionTags(query: GraphQLQueryDto): Single<OmniTagsResponseDtoWrapper>
    {
        return getApi().queryTransactionTags(query)
    }

    override fun tagTransactions(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>
    {
        return getApi().tagTransactions(query)
    }

    override fun updateTransactionStatuses(query: GraphQLQueryDto): Single<MboUpdateTransactionListResponseDtoWrapper>
    {
        return getApi().updateTransactionStatuses(query)
    }

    override fun queryDashboardAccounts(query: GraphQLQueryDto): Single<MboDashboardAccountsDtoWrapper>
    {
        return getApi().queryDashboardAccounts(query)
    }

    /**
     * This is the only call that returns retrofit2.Response, so the caller can see the HTTP status
     * and headers next to the parsed wrapper. For an unsuccessful response, body() gives null.
     */
    override fun validatePayee(override: Boolean, request: MboAddPayeeRequestDto): Single<Response<MboAddPayeeResponseDtoWrapper>>
    {
        return getApi().validatePayee(override, request)
    }
}
