/*
 * Builds a Retrofit client for the channel services API and implements that same interface by
 * handing each call, unchanged, to the generated instance. createApi sets up an HTTP client from
 * the environment timeout, the SSL pinning flag, the logging flag, an optional authenticator and
 * three interceptors. It then adds a Gson converter and an Rx call adapter that receives the error
 * converter and the HTTP status and API deprecation trackers. Every override passes its arguments
 * by name to the inherited api, so headers, body mapping and error handling all come from what
 * createApi installs.
 */
package app.api

import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
import analytics2.Analytics
import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDtoWrapper
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.aichat.model.ChatHistory
import com.valrevan.service.api.aichat.model.JwtResponse
import com.valrevan.service.api.aichat.model.SurveyResponse
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaDetailByFacilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaOffersByResourceIdOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaSubmitOfferOutputWrapperDto
import com.valrevan.service.api.homeloan.model.DismissExcessOffsetFundDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.payto.model.PayToAmendAccountRequestDto
import com.valrevan.service.api.payto.model.PayToAmendPayIdRequestDto
import com.valrevan.service.api.payto.model.PayToChangeMfaRequiredRequestDto
import com.valrevan.service.api.payto.model.PayToChangeRequestDto
import com.valrevan.service.api.payto.model.PayToChangeResponseDtoWrapper
import com.valrevan.service.api.payto.model.PaymentMandateDtoWrapper
import com.valrevan.service.api.payto.model.PaymentMandatesDtoWrapper
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDtoWrapper
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDtoWrapper
import com.valrevan.service.api.vrr.model.VrrSubmitRequestDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDtoWrapper
import ssl.SslModel
import rx.Scheduler
import serialization2.Serializer
import serviceerror.ErrorResponseV2Converter
import retrofit2.Retrofit
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every collaborator that createApi needs arrives as a constructor value. uiScheduler and
 * analytics are not kept as properties; they are only handed to the ApiProvider base together with
 * sslModel. The class both provides ChannelServicesV2API and implements it, so it can be used
 * wherever the interface is expected.
 */
internal class ChannelServicesV2Client(

  private val environment: AppEnvironment,

  private val timeout: Long,

  private val requestInterceptor: AuthHeaderInterceptor,

  private val serializer: Serializer,

  private val errorConverter: ErrorResponseV2Converter,

  private val sslModel: SslModel,

  private val showLog: Boolean,

  private val networkActivitiesInterceptor: ApiCallTracker,

  private val commonServiceInterceptor: AppHeaderInterceptor,

  private val httpStatusTracker: HttpStatusTracker,

  private val apiDeprecationTracker: ApiDeprecationTracker,

  private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,

  uiScheduler: Scheduler,

  analytics: Analytics,

) : ApiProvider<ChannelServicesV2API>(sslModel, uiScheduler, analytics),
  ChannelServicesV2API {

  /**
   * Builds the service in three steps: an HTTP client, a Gson instance, then a Retrofit instance
   * bound to channelApiEndpoint. Retrofit throws IllegalArgumentException when the base URL does
   * not end in a slash, so any change to the endpoint value must keep that form.
   */
  override fun createApi(): ChannelServicesV2API {
    val baseUrl = environment.channelApiEndpoint
    // sslConfiguration is passed as null, and pinning is switched by sslModel.isEnabled. The
    // authenticator may be null and is forwarded as is. The spread operator expands the three
    // interceptors into the vararg in this order: auth header, call tracker, app header.
    val httpClient = createHttpClient(
      sslConfiguration = null,
      timeout = timeout,
      isSslPinningEnabled = sslModel.isEnabled,
      showLog = showLog,
      authenticator = mBankingHttpAuthenticator,
      interceptors = *arrayOf(
        requestInterceptor,
        networkActivitiesInterceptor,
        commonServiceInterceptor,
      ),
    )

    // Gson is the only converter registered, so every request and response body goes through this
    // instance and its MultiOptionalTypeAdapterFactory.
    val gson = GsonBuilder()
      .apply {
        registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
      }
      .create()

    // Retrofit asks this call adapter factory to adapt each method's Single or Completable return
    // type. It is the only place in this client where the error converter and the two trackers are
    // wired in, so removing it drops them from every call.
    return Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(httpClient)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(
        RxJavaAdapterErrorConverterFactory.create(
          errorConverter,
          httpStatusTracker,
          apiDeprecationTracker,
        ),
      )
      .build()
      .create(ChannelServicesV2API::class.java)
  }

  /**
   * Like every override below, this hands its arguments by name to the method of the same name on
   * the inherited api and returns that result untouched, adding no mapping or threading.
   */
  override fun amendAccountPaymentMandate(
    requestDto: PayToAmendAccountRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.amendAccountPaymentMandate(
      requestDto = requestDto,
    )

  override fun amendPayIdPaymentMandate(
    requestDto: PayToAmendPayIdRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.amendPayIdPaymentMandate(
      requestDto = requestDto,
    )

  /**
   * rsaToken and the nullable bcSessionId are forwarded alongside the body, and a null bcSessionId
   * reaches the api as null.
   */
  override fun authorisePaymentMandate(
    rsaToken: String,
    bcSessionId: String?,
    requestDto: PayToChangeMfaRequiredRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.authorisePaymentMandate(
      rsaToken = rsaToken,
      bcSessionId = bcSessionId,
      requestDto = requestDto,
    )

  override fun cancelPaymentMandate(
    requestDto: PayToChangeRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.cancelPaymentMandate(
      requestDto = requestDto,
    )

  /**
   * idempotencyKey and resourceId go to the api unchanged. The create, update and delete direct
   * debit calls share this shape and return a nullable Completable.
   */
  override fun createDirectDebitsV2(
    idempotencyKey: String,
    resourceId: String,
    directDebitDto: DirectDebitDtoV2,
  ): Completable? =
    api.createDirectDebitsV2(
      idempotencyKey = idempotencyKey,
      resourceId = resourceId,
      directDebitDto = directDebitDto,
    )

  override fun declinePaymentMandate(
    requestDto: PayToChangeMfaRequiredRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.declinePaymentMandate(
      requestDto = requestDto,
    )

  override fun deleteDirectDebitsV2(
    idempotencyKey: String,
    resourceId: String,
    directDebitDeleteDto: DirectDebitDeleteDtoV2,
  ): Completable? =
    api.deleteDirectDebitsV2(
      idempotencyKey = idempotencyKey,
      resourceId = resourceId,
      directDebitDeleteDto = directDebitDeleteDto,
    )

  override fun dismissExcessOffsetFund(requestDto: DismissExcessOffsetFundDto): Completable? =
    api.dismissExcessOffsetFund(
      requestDto = requestDto,
    )

  /**
   * There are two overloads: this one sends no offset, and the next passes the caller's offset
   * string as given.
   */
  override fun fetchChatHistory(): Single<ChatHistory> =
    api.fetchChatHistory()

  override fun fetchChatHistory(offset: String): Single<ChatHistory> =
    api.fetchChatHistory(
      offset = offset,
    )

  /**
   * The four FA lookups here accept a nullable query, and a null is forwarded as null. The status,
   * home loan, repayment and submit queries below all require a non-null query.
   */
  override fun getFAAccountsEligibility(
    query: GraphQLQueryDto?,
  ): Single<FaAccountsEligibilityOutputWrapperDto> =
    api.getFAAccountsEligibility(
      query = query,
    )

  override fun getFADetailsByAccountIds(
    query: GraphQLQueryDto?,
  ): Single<PriveTroDetailsListDtoWrapper> =
    api.getFADetailsByAccountIds(
      query = query,
    )

  override fun getFADetailsByFacilityIds(
    query: GraphQLQueryDto?,
  ): Single<FaDetailByFacilityOutputWrapperDto> =
    api.getFADetailsByFacilityIds(
      query = query,
    )

  override fun getFAOffersByResourceId(
    query: GraphQLQueryDto?,
  ): Single<FaOffersByResourceIdOutputWrapperDto> =
    api.getFAOffersByResourceId(
      query = query,
    )

  override fun getFAStatusByAccountResourceIds(
    query: GraphQLQueryDto,
  ): Single<PriveTroDetailsListDtoWrapper> =
    api.getFAStatusByAccountResourceIds(
      query = query,
    )

  override fun getFAStatusByFacilityResourceIds(
    query: GraphQLQueryDto,
  ): Single<FaDetailByFacilityOutputWrapperDto> =
    api.getFAStatusByFacilityResourceIds(
      query = query,
    )

  override fun getHomeLoanExcessOffsetAccounts(
    query: GraphQLQueryDto,
  ): Single<HomeLoanExcessOffsetFundsDto> =
    api.getHomeLoanExcessOffsetAccounts(
      query = query,
    )

  override fun getJwt(): Single<JwtResponse> =
    api.getJwt()

  /**
   * This call and getOmniRepayments take the same GraphQL request type and return the same DTO;
   * they differ only in the api method they reach.
   */
  override fun getLoanExcessOffsetAndFaStatusAndRepayment(
    query: GraphQLQueryDto,
  ): Single<LoanExcessOffsetFundFaStatusRepaymentDto> =
    api.getLoanExcessOffsetAndFaStatusAndRepayment(
      query = query,
    )

  override fun getOmniRepayments(
    query: GraphQLQueryDto,
  ): Single<LoanExcessOffsetFundFaStatusRepaymentDto> =
    api.getOmniRepayments(
      query = query,
    )

  override fun getPaymentMandate(mandateId: String): Single<PaymentMandateDtoWrapper> =
    api.getPaymentMandate(
      mandateId = mandateId,
    )

  /**
   * This is overloaded: one form takes no arguments, the other takes an accountId plus an optional
   * status that is forwarded as null when absent.
   */
  override fun getPaymentMandates(): Single<PaymentMandatesDtoWrapper> =
    api.getPaymentMandates()

  override fun getPaymentMandates(
    accountId: String,
    status: String?,
  ): Single<PaymentMandatesDtoWrapper> =
    api.getPaymentMandates(
      accountId = accountId,
      status = status,
    )

  override fun getSurveyInfo(conversationId: String): Single<SurveyResponse> =
    api.getSurveyInfo(
      conversationId = conversationId,
    )

  override fun getVrrEligibility(
    resourceId: String,
  ): Single<VrrEligibilityResponseDtoWrapper> =
    api.getVrrEligibility(
      resourceId = resourceId,
    )

  override fun getVrrOutcome(
    repriceId: String,
  ): Single<VrrOutcomeResponseDtoWrapper> =
    api.getVrrOutcome(
      repriceId = repriceId,
    )

  override fun resumePaymentMandate(
    requestDto: PayToChangeRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.resumePaymentMandate(
      requestDto = requestDto,
    )

  override fun submitQuabeZaApplication(
    query: GraphQLQueryDto,
  ): Single<FaSubmitOfferOutputWrapperDto> =
    api.submitQuabeZaApplication(
      query = query,
    )

  /**
   * rsaToken is a required String here, unlike the nullable session id in authorisePaymentMandate.
   */
  override fun submitVrr(
    rsaToken: String,
    requestDto: VrrSubmitRequestDto,
  ): Single<VrrSubmitResponseDtoWrapper> =
    api.submitVrr(
      rsaToken = rsaToken,
      requestDto = requestDto,
    )

  override fun suspendPaymentMandate(
    requestDto: PayToChangeRequestDto,
  ): Single<PayToChangeResponseDtoWrapper> =
    api.suspendPaymentMandate(
      requestDto = requestDto,
    )

  override fun updateDirectDebitsV2(
    idempotencyKey: String,
    resourceId: String,
    directDebitDto: DirectDebitDtoV2,
  ): Completable? =
    api.updateDirectDebitsV2(
      idempotencyKey = idempotencyKey,
      resourceId = resourceId,
      directDebitDto = directDebitDto,
    )

  companion object
}
