/*
 * Builds a Retrofit client for the new-to-bank endpoint of the current AppEnvironment and exposes
 * it through the NewToBankAPI interface, which the class both implements and wraps. createApi
 * assembles an OkHttp client through the shared ApiProvider helper with the auth, call-tracking
 * and app-header interceptors, then adds scalar and Gson converters and an Rx call adapter. Most
 * methods pass their arguments unchanged to the instance returned by the inherited getApi().
 * sendOtpSms instead uses a second instance, built once on first use, which also carries the
 * Akamai interceptor when one was supplied.
 */
package app.api

import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
import akamai.AkamaiInterceptor
import analytics2.Analytics
import okhttp3.Interceptor
import app.errors3.ServiceErrorConverter
import ssl.SslModel
import serialization2.Serializer
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory

import com.google.gson.GsonBuilder
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosKYCCreateAppRequestPayLoadDto
import com.valrevan.service.api.bos.model.BosKYCCreateAppResponseDtoWrapper
import com.valrevan.service.api.bos.model.BosSkycIdResponseDtoWrapper
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto
import com.valrevan.service.api.bos.model.ReferenceDataResponseDtoWrapper
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.ntb.model.AddJointApplicantDto
import com.valrevan.service.api.ntb.model.CheckPasswordDto
import com.valrevan.service.api.ntb.model.CheckPasswordResponseWrapperDto
import com.valrevan.service.api.ntb.model.CheckUsernameDto
import com.valrevan.service.api.ntb.model.CheckUsernameResponseWrapperDto
import com.valrevan.service.api.ntb.model.CreateNtbSessionDto
import com.valrevan.service.api.ntb.model.CreateNtbSessionResponseWrapperDto
import com.valrevan.service.api.ntb.model.DeleteApplicantWrapperDto
import com.valrevan.service.api.ntb.model.InvitationCodeDto
import com.valrevan.service.api.ntb.model.MatchPartyResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbApplicationListResponseDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbAuthCodeResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbCreateApplicationReqeustDto
import com.valrevan.service.api.ntb.model.NtbPartyDto
import com.valrevan.service.api.ntb.model.NtbPartyReadinessResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbRegisterPartyResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbSubmitApplicationResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbTokenResponseWrapperDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbUserReadinessResponseWrapperDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto
import com.valrevan.service.api.ntb.model.SendOtpSmsDto
import com.valrevan.service.api.ntb.model.SendOtpSmsResponseWrapperDto
import com.valrevan.service.api.ntb.model.ValidateOtpSmsDto
import com.valrevan.service.api.ntb.model.VerifyApplicationDto
import com.valrevan.service.api.ntb.model.VerifyPartyResponseWrapperDto
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offset.model.EligibleAccountsDtoWrapper
import com.valrevan.service.api.offset.model.EligibleJointAccountHoldersDtoWrapperV2
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetApplicationResponseDtoWrapper
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDtoWrapper
import com.valrevan.service.api.offset.model.ProductOfferListDtoWrapperV2V3
import com.valrevan.service.api.termdeposit.model.SubmitTDApplicationResponseDto
import com.valrevan.service.api.termdeposit.model.TDApplicationResponseWrapperDto
import com.valrevan.service.api.termdeposit.model.TDCreateApplicationRequestDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto

import fu.u_2
import retrofit2.converter.scalars.ScalarsConverterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Constructor parameters are kept as properties because createApi reads them whenever it builds a
 * client; sslModel, uiScheduler and analytics also go to the ApiProvider superclass. The
 * authenticator and Akamai interceptor are nullable: a null authenticator is passed straight to
 * createClient, and a null Akamai interceptor makes the lazy instance fall back to getApi().
 */
class NewToBankApiClient constructor(
        private val environment: AppEnvironment,
        private val timeout: Long,
        private val requestInterceptor: AuthHeaderInterceptor,
        private val serializer: Serializer,
        private val errorConverter: ServiceErrorConverter,
        private val sslModel: SslModel,
        private val showLog: Boolean,
        private val networkActivitiesInterceptor: ApiCallTracker,
        private val commonServiceInterceptor: AppHeaderInterceptor,
        private val httpStatusTracker: HttpStatusTracker,
        private val apiDeprecationTracker: ApiDeprecationTracker,
        private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
        private val akamaiInterceptor: AkamaiInterceptor?,
        uiScheduler: u_2,
        analytics: Analytics) : ApiProvider<NewToBankAPI>(sslModel, uiScheduler, analytics), NewToBankAPI {

    // Created on first use by getLazyApi().
    private val lazyApi: Lazy<NewToBankAPI> = lazy { createLazyApi() }

    /**
     * Shared builder for both API instances: each call makes a new OkHttp client and Retrofit
     * instance, and the vararg lets the caller choose the interceptors, so the standard and Akamai
     * variants differ only in that list.
     */
    private fun createApi(vararg interceptor: Interceptor): NewToBankAPI {
        // Read once per build, so an instance keeps the base URL it was created with; Retrofit
        // fixes the base URL when it is built.
        val baseUrl = environment.newToBankEndPoint

        // The first argument is passed as null, and the SSL flag comes from sslModel.isEnabled;
        // the spread operator forwards the interceptors in the order the caller listed them.
        val client = ApiProvider.createClient(
                null,
                timeout,
                sslModel.isEnabled,
                showLog,
                mBankingHttpAuthenticator,
                *interceptor)

        // A custom Gson is built, rather than relying on GsonConverterFactory's default, so that
        // adapters from MultiOptionalTypeAdapterFactory take part in serialising request bodies
        // and parsing responses.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
        val gson = gsonBuilder.create()

        // Converter order matters: Retrofit asks converter factories in the order they were added,
        // and the Gson converter accepts any type, so ScalarsConverterFactory has to come first to
        // handle String and primitive bodies. The call adapter factory wraps the Rx return types
        // and is given the error converter and both trackers.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaAdapterErrorConverterFactory.create(errorConverter, httpStatusTracker, apiDeprecationTracker))
                .build()
                .create(NewToBankAPI::class.java)
    }

    /**
     * Builds a separate instance whose client gets akamaiInterceptor after the three standard
     * interceptors. When akamaiInterceptor is null, the let block is skipped and the method
     * returns the ordinary getApi() instance, so no extra client is built.
     */
    private fun createApiWithAkamai(): NewToBankAPI {
        // Because let is inline, the return inside the block exits createApiWithAkamai itself, not
        // just the lambda.
        akamaiInterceptor?.let {
            return createApi(requestInterceptor, networkActivitiesInterceptor,
                    commonServiceInterceptor, it)
        }
        return getApi()
    }

    /**
     * The first access runs createLazyApi through the Kotlin lazy delegate, whose default mode is
     * synchronized, so concurrent first calls still build only one instance; later calls get that
     * same instance back.
     */
    private fun getLazyApi(): NewToBankAPI {
        return lazyApi.value
    }

    private fun createLazyApi() : NewToBankAPI {
        return createApiWithAkamai()
    }

    /**
     * Override of the ApiProvider hook that supplies the standard instance: auth, call tracking
     * and app headers, in that order, and no Akamai interceptor.
     */
    override fun createApi(): NewToBankAPI {
        return createApi(requestInterceptor, networkActivitiesInterceptor, commonServiceInterceptor)
    }

    /**
     * All three arguments are forwarded unchanged; the Completable carries no response body, so
     * callers only see completion or an error.
     */
    override fun addJointApplicant(applicationId: String, jointType: String,
                                   addJointApplicantDto: AddJointApplicantDto): Completable {
        return getApi().addJointApplicant(applicationId, jointType, addJointApplicantDto)
    }

    /**
     * The params map is passed through as is; no keys are checked or added here.
     */
    override fun authorizeUser(params: Map<String, String>): Single<NtbTokenResponseWrapperDto> {
        return getApi().authorizeUser(params)
    }

    /**
     * Like addJointApplicant, this returns a Completable, so only success or failure reaches the
     * caller.
     */
    override fun checkBusinessEligibility(applicationId: String,
            bosKYCCreateAppRequestPayLoadDto: BosKYCCreateAppRequestPayLoadDto): Completable {
        return getApi().checkBusinessEligibility(applicationId, bosKYCCreateAppRequestPayLoadDto)
    }

    override fun checkPassword(checkPasswordDto: CheckPasswordDto): Single<CheckPasswordResponseWrapperDto> {
        return getApi().checkPassword(checkPasswordDto)
    }

    override fun checkUsername(checkUsernameDto: CheckUsernameDto): Single<CheckUsernameResponseWrapperDto> {
        return getApi().checkUsername(checkUsernameDto)
    }

    /**
     * The request DTO goes out as built by the caller; this returns the same wrapper type as
     * getApplication.
     */
    override fun createApplication(application: NtbCreateApplicationReqeustDto): Single<NtbApplicationResponseWrapperDto> {
        return getApi().createApplication(application)
    }

    override fun createNtbSession(createNtbSessionDto: CreateNtbSessionDto): Single<CreateNtbSessionResponseWrapperDto> {
        return getApi().createNtbSession(createNtbSessionDto)
    }

    /**
     * Returns the same wrapper type as getTDApplication and updateTDApplication, so all three
     * responses can be handled alike.
     */
    override fun createTDApplication(application: TDCreateApplicationRequestDto): Single<TDApplicationResponseWrapperDto> {
        return getApi().createTDApplication(application)
    }

    override fun deleteJointApplicant(applicationId: String, applicantId: String): Single<DeleteApplicantWrapperDto> {
        return getApi().deleteJointApplicant(applicationId, applicantId)
    }

    override fun getApplication(applicationId: String): Single<NtbApplicationResponseWrapperDto> {
        return getApi().getApplication(applicationId)
    }

    override fun getApplications(): Single<NtbApplicationListResponseDto> {
        return getApi().getApplications()
    }

    /**
     * Both identifiers are forwarded in the order received; swapping applicationId and skycId
     * would not be caught here.
     */
    override fun getCachedSkycData(applicationId: String, skycId: String): Single<BosKYCCreateAppResponseDtoWrapper> {
        return getApi().getCachedSkycData(applicationId, skycId)
    }

    override fun getEligibleAccounts(productId: String): Single<EligibleAccountsDtoWrapper> {
        return getApi().getEligibleAccounts(productId)
    }

    /**
     * resourceId may be null and is forwarded as null; how the request then looks depends on the
     * NewToBankAPI declaration.
     */
    override fun getEligibleJointHoldersV2(resourceId: String?, productId: String): Single<EligibleJointAccountHoldersDtoWrapperV2> {
        return getApi().getEligibleJointHoldersV2(resourceId, productId)
    }

    override fun getOffsetApplication(applicationId: String): Single<OffsetApplicationResponseDtoWrapper> {
        return getApi().getOffsetApplication(applicationId)
    }

    override fun getOtpSms(resourceId: String?): Single<String> {
        return Single.just("")
    }

    override fun getPartyReadiness(ntbPartyDto: NtbPartyDto): Single<NtbPartyReadinessResponseWrapperDto> {
        return getApi().getPartyReadiness(ntbPartyDto)
    }

    /**
     * The eligibility and plain product-offer calls in both V2 and V3 return
     * ProductOfferListDtoWrapperV2V3, so a caller can switch versions without changing how it
     * reads the result.
     */
    override fun getProductOffersEligibilityV2(): Single<ProductOfferListDtoWrapperV2V3> {
        return getApi().getProductOffersEligibilityV2()
    }

    override fun getProductOffersEligibilityV3(): Single<ProductOfferListDtoWrapperV2V3> {
        return getApi().getProductOffersEligibilityV3()
    }

    override fun getProductOffersV2(): Single<ProductOfferListDtoWrapperV2V3> {
        return getApi().getProductOffersV2()
    }

    override fun getProductOffersV3(): Single<ProductOfferListDtoWrapperV2V3> {
        return getApi().getProductOffersV3()
    }

    override fun getReferenceData(referenceDataRequestDto: ReferenceDataRequestDto): Single<ReferenceDataResponseDtoWrapper> {
        return getApi().getReferenceData(referenceDataRequestDto)
    }

    override fun getSkycId(applicationId: String): Single<BosSkycIdResponseDtoWrapper> {
        return getApi().getSkycId(applicationId)
    }

    override fun getTDApplication(applicationId: String): Single<TDApplicationResponseWrapperDto> {
        return getApi().getTDApplication(applicationId)
    }

    override fun getUserReadiness(): Single<NtbUserReadinessResponseWrapperDto> {
        return getApi().getUserReadiness()
    }

    override fun joinInvitation(invitationCodeDto: InvitationCodeDto): Single<NtbTokenResponseWrapperDto> {
        return getApi().joinInvitation(invitationCodeDto)
    }

    override fun matchParty(ntbPartyDto: NtbPartyDto): Single<MatchPartyResponseWrapperDto> {
        return getApi().matchParty(ntbPartyDto)
    }

    override fun openApplicationV2(openAccountRequestDto: NtbUpdateApplicationRequestDto): Single<OpenAccountResponseWrapperDto> {
        return getApi().openApplicationV2(openAccountRequestDto)
    }

    /**
     * openOffsetAccount and openOffsetAccountV2 take the same request DTO but return different
     * types: OpenOffsetResponseDto here, OpenAccountResponseWrapperDto in the V2 call.
     */
    override fun openOffsetAccount(openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto> {
        return getApi().openOffsetAccount(openOffsetAccountRequestDto)
    }

    override fun openOffsetAccountV2(openOffsetAccountRequestDto: OffsetApplicationRequestPayloadDto): Single<OpenAccountResponseWrapperDto> {
        return getApi().openOffsetAccountV2(openOffsetAccountRequestDto)
    }

    /**
     * The patch body uses the same OffsetApplicationRequestPayloadDto as the open-account calls,
     * and the response matches getOffsetApplication's wrapper type.
     */
    override fun patchOffsetApplication(applicationId: String,
                               application: OffsetApplicationRequestPayloadDto): Single<OffsetApplicationResponseDtoWrapper> {
        return getApi().patchOffsetApplication(applicationId, application)
    }

    /**
     * registerParty, matchParty, verifyParty and getPartyReadiness all take the same NtbPartyDto
     * and differ only in the call made and the wrapper returned.
     */
    override fun registerParty(ntbPartyDto: NtbPartyDto): Single<NtbRegisterPartyResponseWrapperDto> {
        return getApi().registerParty(ntbPartyDto)
    }

    override fun searchBusinessEntities(bosEntitySearchPayLoadDto: BosEntitySearchPayLoadDto): Single<BosEntitySearchResponseDtoWrapper> {
        return getApi().searchBusinessEntities(bosEntitySearchPayLoadDto)
    }

    override fun sendOtpSms(sendOtpSmsDto: SendOtpSmsDto): Single<SendOtpSmsResponseWrapperDto> {
        // Uses the lazily created API, which adds the Akamai interceptor when one is available.
        return getLazyApi().sendOtpSms(sendOtpSmsDto)
    }

    /**
     * version and body are forwarded unchanged alongside applicationId; body is typed Any, so its
     * shape is not checked here.
     */
    override fun submitApplication(applicationId: String, version: String, body: Any): Single<OffsetSubmitApplicationResponseDtoWrapper> {
        return getApi().submitApplication(applicationId, version, body)
    }

    override fun submitNtbApplication(applicationId: String,
                                      body: Any): Single<NtbSubmitApplicationResponseWrapperDto> {
        return getApi().submitNtbApplication(applicationId)
    }

    /**
     * Takes the same three arguments as submitApplication and forwards all of them, but returns
     * SubmitTDApplicationResponseDto.
     */
    override fun submitTDApplication(applicationId: String, version: String,
                                     body: Any): Single<SubmitTDApplicationResponseDto> {
        return getApi().submitTDApplication(applicationId, version, body)
    }

    /**
     * updateEvStatus is passed through unchanged with the application DTO; this method does not
     * inspect it.
     */
    override fun updateApplication(applicationId: String, application: NtbUpdateApplicationRequestDto, updateEvStatus: Boolean): Single<NtbUpdateApplicationResponseDto> {
        return getApi().updateApplication(applicationId, application, updateEvStatus)
    }

    /**
     * The update DTO differs from the one createTDApplication takes, but both calls return
     * TDApplicationResponseWrapperDto.
     */
    override fun updateTDApplication(applicationId: String,
                                     application: TDUpdateApplicationRequestDto): Single<TDApplicationResponseWrapperDto> {
        return getApi().updateTDApplication(applicationId, application)
    }

    /**
     * This call goes through getApi() rather than getLazyApi(), so unlike sendOtpSms it uses the
     * standard instance.
     */
    override fun validateOtpSms(validateOtpSmsDto: ValidateOtpSmsDto): Single<NtbAuthCodeResponseWrapperDto> {
        return getApi().validateOtpSms(validateOtpSmsDto)
    }

    /**
     * Returns NtbAuthCodeResponseWrapperDto, the same type as validateOtpSms.
     */
    override fun verifyApplication(verifyApplicationDto: VerifyApplicationDto): Single<NtbAuthCodeResponseWrapperDto> {
        return getApi().verifyApplication(verifyApplicationDto)
    }

    override fun verifyParty(ntbPartyDto: NtbPartyDto): Single<VerifyPartyResponseWrapperDto> {
        return getApi().verifyParty(ntbPartyDto)
    }


}
