package app.api

import analytics2.Analytics
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.account.model.AccountApplicationDto
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.DirectDebitDto
import com.valrevan.service.api.account.model.JointAccountApprovalDto
import com.valrevan.service.api.androidpay.model.AndroidPayTokenDto
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDtoWrapper
import com.valrevan.service.api.card.model.ActivateDto
import com.valrevan.service.api.card.model.ActivateWrapper
import com.valrevan.service.api.card.model.LockCardDto
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto
import com.valrevan.service.api.cdr.model.CdrUpdateSecondaryUserPermissionRequest
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.gcm.model.ApproveJointApplicationDto
import com.valrevan.service.api.marketplace.model.ArchiveRequestDto
import com.valrevan.service.api.mfa.model.MfaCancelDto
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.payment.Mfa3dsPaymentVerificationActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaAnyActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbPayeeUpdateWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbPaymentFilesWrapper
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityConfirmedWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaDeregisterDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityConfirmedWrapperDto
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponseDtoWrapper
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponsetDtoWrapper
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.twofa.model.VerifyDeviceRequestDto
import com.valrevan.service.api.twofa.model.VerifyDeviceResponseDtoWrapper
import fu.b_2
import fu.u_2
import fu.v_2
import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import retrofit2.Retrofit
import serialization2.Serializer
import serviceerror.MfaErrorConverter
import app.session.AppEnvironment
import ssl.SslModel
import Tx.a_2

/**
 * Serves as both the provider and the implementation of ChannelServicesAPI. Every override below
 * hands its arguments, unchanged and in the same order, to the api instance from ApiProvider, so
 * the request behaviour lives in createApi and the service interface, not here.
 */
class ChannelServicesClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val serializer: Serializer,
    private val errorConverter: MfaErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: u_2,
    analytics: Analytics
) : ApiProvider<ChannelServicesAPI>(
    sslModel,
    uiScheduler,
    analytics
), ChannelServicesAPI {

    /**
     * Builds the Retrofit service behind every override. Retrofit rejects a base URL whose path
     * does not end in '/', so channelApiEndpoint has to keep that trailing slash.
     */
    override fun createApi(): ChannelServicesAPI {
        val baseUrl = environment.channelApiEndpoint
        // The first argument is passed as null. The authenticator is nullable and is forwarded as
        // is. The three interceptors are handed over in this order: auth header, call tracker, app
        // header.
        val okHttpClient = ApiProvider.createHttpClient(
            null,
            timeout,
            sslModel.sslConfig(),
            showLog,
            mBankingHttpAuthenticator,
            requestInterceptor,
            networkActivitiesInterceptor,
            commonServiceInterceptor)

        // Responses are parsed by this builder's own Gson, not by the injected serializer. The
        // call adapter factory wraps every service call with errorConverter, httpStatusTracker and
        // apiDeprecationTracker, so error mapping and status or deprecation tracking apply to
        // every method below.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(
                a_2.create(
                    GsonBuilder().apply {
                        // Every DTO returned by the service is read through this factory, so
                        // removing it changes parsing for all endpoints at once.
                        registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
                    }.create()
                )
            )
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    errorConverter, httpStatusTracker, apiDeprecationTracker)
            )
            .build()
            .create(ChannelServicesAPI::class.java)
    }

    /**
     * rsaToken and resourceId are required, while bcSessionId and the request body may be null.
     * Nothing here checks values before they reach the service.
     */
    override fun postCloseAccountV3(
        rsaToken: String,
        bcSessionId: String?,
        resourceId: String,
        accountType: String,
        includePayTo: Boolean,
        request: CloseAccountRequestDto?
    ): v_2<CloseAccountResponse> =
        api.postCloseAccountV3(
            rsaToken,
            bcSessionId,
            resourceId,
            accountType,
            includePayTo,
            request)

    override fun getAccountCloseEligibilityV3(resourceId: String, includePayTo: Boolean): v_2<AccountClosureEligibilityV3Response> =
        api.getAccountCloseEligibilityV3(
            resourceId,
            includePayTo)

    /**
     * fileId and pageToken may be null and pageSize is passed on unchecked. Any paging rules are
     * applied by the service, not here.
     */
    override fun getBbPaymentFile(fileId: String?, pageSize: Int, pageToken: String?): v_2<MfaBbPaymentFilesWrapper> =
        api.getBbPaymentFile(
            fileId,
            pageSize,
            pageToken)
    override fun blockCard(cardId: String?, lockCard: LockCardDto?): b_2 = api.blockCard(cardId, lockCard)

    override fun changeSecondaryUserPermission(
        resourceId: String,
        cdrUpdateSecondaryUserPermissionRequest: CdrUpdateSecondaryUserPermissionRequest
    ): v_2<CdrChangeSecondaryUserPermissionWrapperDto> =
        api.changeSecondaryUserPermission(
            resourceId,
            cdrUpdateSecondaryUserPermissionRequest
        )
    /**
     * The confirm methods all take the same activityId, confirmation, rsaToken and bcSessionId.
     * Only the result type differs, so calling the wrong one parses the reply into the wrong
     * wrapper without a compile error.
     */
    override fun confirmMfa(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaAnyActivityConfirmedWrapperDto> =
        api.confirmMfa(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmForgotPassword(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaForgotPasswordActivityConfirmedWrapperDto> =
        api.confirmForgotPassword(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmChangePassword(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaChangePasswordActivityConfirmedWrapperDto> {
        return api.confirmChangePassword(activityId, confirmation, rsaToken, bcSessionId)
    }

    override fun confirmDeregisterDevice(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaDeregisterDeviceActivityDetailsWrapperDto> =
        api.confirmDeregisterDevice(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaAddPayee(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbPayeeUpdateWrapper> =
        api.confirmMfaAddPayee(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Unlike the other confirm methods, this one requires a non-null activityId and confirmation.
     */
    override fun confirmMfaBbBankCheque(activityId: String, confirmation: MfaConfirmationDto, rsaToken: String?, bcSessionId: String?): v_2<MfaBbBankChequeWrapper> =
        api.confirmMfaBbBankCheque(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbIttPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbIttPaymentWrapper> =
        api.confirmMfaBbIttPayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbGroupPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbGroupPaymentWrapper> =
        api.confirmMfaBbGroupPayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbDttPayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbDttPaymentWrapper> =
        api.confirmMfaBbDttPayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbFilePayment(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbFilePaymentWrapper> =
        api.confirmMfaBbFilePayment(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaApplicationSubmitting(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaApplicationSubmittingActivityDetailsWrapperDto> =
        api.confirmMfaApplicationSubmitting(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaAccountOpening(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaAccountOpeningActivityDetailsWrapperDto> =
        api.confirmMfaAccountOpening(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbBulkApproval(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbBulkApprovalWrapper> =
        api.confirmMfaBbBulkApproval(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbBulkBPay(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbBulkBPayWrapper> =
        api.confirmMfaBbBulkBPay(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Shares MfaBbPayeeUpdateWrapper with confirmMfaAddPayee. Callers can tell the two results
     * apart only by which method they called.
     */
    override fun confirmMfEditPayee(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbPayeeUpdateWrapper> =
        api.confirmMfEditPayee(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfaBbCloseAccount(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<MfaBbCloseAccountWrapper> =
        api.confirmMfaBbCloseAccount(activityId, confirmation, rsaToken, bcSessionId)

    override fun confirmMfa3dsPaymentVerificationAuthorise(activityId: String?, confirmation: MfaConfirmationDto?, rsaToken: String?, bcSessionId: String?): v_2<Mfa3dsPaymentVerificationActivityDetailsWrapperDto> =
        api.confirmMfa3dsPaymentVerificationAuthorise(activityId, confirmation, rsaToken, bcSessionId)

    /**
     * Both the activity id and the cancel DTO are required here, unlike most confirm methods.
     */
    override fun cancelMfa(activityId: String, dto: MfaCancelDto): b_2 = api.cancelMfa(activityId, dto)

    override fun challengeMfaDeviceVerification(rsaToken: String?, bcSessionId: String?, verifyDeviceRequestDto: VerifyDeviceRequestDto): v_2<VerifyDeviceResponseDtoWrapper> =
        api.challengeMfaDeviceVerification(rsaToken, bcSessionId, verifyDeviceRequestDto)

    /**
     * The request DTO may be null. The tokens are passed in the same leading positions as in the
     * confirm methods.
     */
    override fun activateCardV2WithMfa(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: ActivateCardV2RequestDto?
    ): v_2<ActivateCardV2ResponseDtoWrapper> =
        api.activateCardV2WithMfa(rsaToken, bcSessionId, requestDto)

    override fun activateAndroidPayTokens(androidPayTokenDto: AndroidPayTokenDto?): b_2 =
        api.activateAndroidPayTokens(androidPayTokenDto)

    override fun activateCardWithMfa(rsaToken: String?, bcSessionId: String?, activate: ActivateDto): v_2<ActivateWrapper> =
        api.activateCardWithMfa(rsaToken,bcSessionId,activate)

    override fun approvePendingApplication(id: String, details: ApproveJointApplicationDto): v_2<JointAccountApprovalDto> =
        api.approvePendingApplication(id,details)

    override fun changeDirectDebits(directDebitDto: DirectDebitDto?): b_2 = api.changeDirectDebits(directDebitDto)

    /**
     * The argument and the result are two separate imported types whose names differ by a single
     * letter. Keep them as declared.
     */
    override fun checkPayIdListAvailabilities(dto: PayIdAvailabilityListResponseDtoWrapper): v_2<PayIdAvailabilityListResponsetDtoWrapper>
            = api.checkPayIdListAvailabilities(dto)

    /**
     * The DTO comes first and accountId second, which is the reverse of the other
     * resource-plus-body calls in this class.
     */
    override fun archiveCard(archiveRequestDto: ArchiveRequestDto, accountId:String?): b_2 = api.archiveCard (archiveRequestDto, accountId)

    /**
     * Twelve positional arguments, eight of them String?, must line up exactly with the service
     * signature. Swapping fromDate and toDate, or tags and category, still compiles but sends the
     * wrong query.
     */
    override fun advanceSearchTransactions(
        accountIds: String,
        keyword: String?,
        limit: Int,
        offset: Int,
        transactionType: String?,
        tags: String?,
        fromDate: String?,
        toDate: String?,
        dontCompute: Boolean?,
        category: String?,
        amount: String?,
        merchantGroup: String?
    ): v_2<TransactionListDto> = api.advanceSearchTransactions(
                accountIds,
                keyword,
                limit,
                offset,
                transactionType,
                tags,
                fromDate,
                toDate,
                dontCompute,
                category,
                amount,
                merchantGroup
            )

    /**
     * forceOffboard is always sent, while cancelReason may be null.
     */
    override fun cancelPendingApplication(
        id: String,
        forceOffboard: Boolean,
        cancelReason: String?
    ): v_2<AccountApplicationDto> =
        api.cancelPendingApplication(id, forceOffboard, cancelReason)
}
