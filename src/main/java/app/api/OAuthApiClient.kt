/*
 * Exposes the token, login, device and logout operations declared by OAuthAPI by forwarding each
 * call unchanged to a Retrofit proxy of that same interface, reached through the inherited
 * getApi(). createApi assembles the proxy from the channel endpoint, an OkHttp client from
 * HttpClientFactory, a Gson converter and an error-converting Rx call adapter. The client carries
 * the auth-required, Akamai, common header and measuring interceptors, the optional token
 * authenticator and TagInterceptor. Results and failures reach callers only through the returned
 * Single or Completable, so nothing here blocks or catches errors itself.
 */
package app.api

import app.network.AppHeaderInterceptor
import app.network.AuthRequiredInterceptor
import app.network.TokenRefreshAuthenticator
import ssl.SslModel
import app.session.AppEnvironment
import akamai.AkamaiInterceptor
import analytics2.Analytics
import com.google.gson.GsonBuilder
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthErrorConverter
import com.valrevan.service.api.RequiresAuth
import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAddMacWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthorisationResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthAuthoriseLoginResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto
import com.valrevan.service.api.authentication.model.OAuthRequestAccessTokenWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.LogoutRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthResponseWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.HttpStatusTracker
import fu.u_2
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Tag

/**
 * uiScheduler and analytics are not stored as fields; they go only to the base constructor
 * together with sslModel, while the remaining parameters are kept for createApi.
 */
class OAuthApiClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthRequiredInterceptor,
    private val errorConverter: OAuthErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: MeasurePolicy,
    private val akamaiInterceptor: AkamaiInterceptor,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: u_2,
    analytics: Analytics
) :
    RecoveryFailedData<OAuthAPI>(sslModel, uiScheduler, analytics), OAuthAPI {

    /**
     * Each call builds a new OkHttp client, Gson and Retrofit instance and returns a new proxy, so
     * repeated calls repeat the whole setup.
     */
    override fun createApi(): OAuthAPI {
        val baseUrl = environment.channelApiEndpoint
        // sslModel.isEnabled is read at build time, so a later change affects only clients built
        // afterwards. This client passes the Akamai interceptor and TagInterceptor, which
        // OmniAiApiClient and ProductionApiClient do not.
        val client = HttpClientFactory.createClient(
            null,
            timeout = timeout,
            isEnableSslCheck = sslModel.isEnabled,
            showLog = showLog,
            authenticator = mBankingHttpAuthenticator,
            requestInterceptor = requestInterceptor,
            measurePolicy = networkActivitiesInterceptor,
            mAkamaiInterceptor = akamaiInterceptor,
            mCommonServiceInterceptor = commonServiceInterceptor,
            interceptor = TagInterceptor()
        )
        val gson = GsonBuilder().disableHtmlEscaping().create()
        // The Gson converter serialises request bodies and parses response bodies. The call
        // adapter factory, given errorConverter and httpStatusTracker, produces the Single or
        // Completable that each interface method declares.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaAdapterErrorConverterFactory.create(errorConverter, httpStatusTracker))
            .build()

        // Retrofit.create returns a dynamic proxy whose HTTP method, path and parameter
        // annotations are read from the OAuthAPI declarations, not from the overrides in this
        // class.
        return retrofit.create(OAuthAPI::class.java)
    }

    override fun addMac(
        bcSessionId: String?,
        addMacDto: OAuthAddMacWrapperDto,
        @Tag auth: RequiresAuth
    ): Single<OAuthAddMacResponseWrapperDto> {
        // The RequiresAuth value is forwarded as the last argument. When the interface method
        // marks it with @Tag, Retrofit attaches it to the OkHttp request keyed by its declared
        // type, where interceptors can read it.
        return getApi().addMac(bcSessionId, addMacDto, auth)
    }

    override fun authoriseLogin(
        bcSessionId: String?,
        rsaToken: String?,
        authoriseLoginDto: OAuthAuthoriseLoginRequestWrapperDto
    ): Single<OAuthAuthoriseLoginResponseWrapperDto> {
        // bcSessionId and rsaToken may be null and are passed through untouched; how a null is
        // sent depends on the interface method's annotations.
        return getApi().authoriseLogin(bcSessionId, rsaToken, authoriseLoginDto)
    }

    override fun authoriseRegistration(
        bcSessionId: String?,
        authorizationDto: OAuthAuthorisationRequestWrapperDto
    ): Single<OAuthAuthorisationResponseWrapperDto> {
        return getApi().authoriseRegistration(bcSessionId, authorizationDto)
    }

    override fun changeDevicePin(
        changeDevicePinRequestWrapperDto: ChangeDevicePinRequestWrapperDto,
        @Tag auth: RequiresAuth
    ): Completable {
        return getApi().changeDevicePin(changeDevicePinRequestWrapperDto, auth)
    }

    override fun checkDeviceVerification(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: OAuthDto<DeviceVerificationRequestDto>,
        @Tag auth: RequiresAuth
    ): Single<retrofit2.Response<Unit>> {
        // The caller receives the raw retrofit2.Response rather than a parsed body, so it can read
        // the status code and headers; Unit means no body value is used.
        return getApi().checkDeviceVerification(rsaToken, bcSessionId, requestDto, auth)
    }

    override fun deregisterKey(type: String, @Tag auth: RequiresAuth): Completable {
        // A Completable carries no value: subscribers see only completion or the error produced by
        // the call adapter.
        return getApi().deregisterKey(type, auth)
    }

    override fun getNtbTokenFromAuthCode(
        bcSessionId: String?,
        requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto
    ): Single<OAuthAccessTokenResponseWrapperDto> {
        // This method and getTokenFromAuthCode take the same request type and return the same
        // response type. They differ only in which interface method, and so which endpoint, they
        // reach.
        return getApi().getNtbTokenFromAuthCode(bcSessionId, requestAccessTokenDto)
    }

    override fun getQuickViewToken(
        requestDto: OAuthQuickViewTokenRequestWrapperDto,
        @Tag auth: RequiresAuth
    ): Single<OAuthQuickViewTokenResponseWrapperDto> {
        return getApi().getQuickViewToken(requestDto, auth)
    }

    override fun getTokenFromAuthCode(
        bcSessionId: String?,
        requestAccessTokenDto: OAuthRequestAccessTokenWrapperDto
    ): Single<OAuthAccessTokenResponseWrapperDto> {
        return getApi().getTokenFromAuthCode(bcSessionId, requestAccessTokenDto)
    }

    /**
     * logout, migrate and refreshToken take no RequiresAuth argument, so these overrides add no
     * tag of that type to the call.
     */
    override fun logout(requestWrapperDto: LogoutRequestWrapperDto): Completable {
        return getApi().logout(requestWrapperDto)
    }

    override fun migrate(body: MigrateOAuthRequestWrapperDto): Single<MigrateOAuthResponseWrapperDto> {
        return getApi().migrate(body)
    }

    override fun refreshToken(requestDto: OAuthRefreshTokenRequestWrapperDto): Single<OAuthRefreshTokenResponseWrapperDto> {
        return getApi().refreshToken(requestDto)
    }

    override fun registerDeviceCredentials(
        body: RegisterDeviceCredentialsRequestWrapperDto,
        @Tag auth: RequiresAuth
    ): Completable {
        return getApi().registerDeviceCredentials(body, auth)
    }

    override fun registerKey(
        registerKeyRequestWrapperDto: RegisterKeyRequestWrapperDto,
        @Tag auth: RequiresAuth
    ): Completable {
        return getApi().registerKey(registerKeyRequestWrapperDto, auth)
    }

    override fun triggerDeviceVerification(
        rsaToken: String?,
        bcSessionId: String?,
        requestDto: OAuthDto<DeviceVerificationRequestDto>,
        @Tag auth: RequiresAuth
    ): Single<DeviceVerificationResponseWrapperDto> {
        return getApi().triggerDeviceVerification(rsaToken, bcSessionId, requestDto, auth)
    }

    // Attaches a RequestTag to every outgoing request.
    class TagInterceptor : Interceptor {
        /**
         * Runs for each request sent through the client built in createApi and alters only the
         * outgoing request, never the response.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // OkHttp requests are immutable, so a copy is built. tag(Class, value) stores a new
            // RequestTag keyed by RequestTag::class.java and replaces any earlier tag under that
            // key, so later code can fetch it with request.tag(RequestTag::class.java).
            val newRequest = original.newBuilder()
                .tag(
                    RequestTag::class.java,
                    RequestTag()
                )
                .build()

            val response: Response = chain.proceed(newRequest)
            return response
        }
    }

    /**
     * The internal constructor stops code outside this module from creating RequestTag instances,
     * so any RequestTag found on a request was created inside the module.
     */
    class RequestTag internal constructor()

    companion object

}
