/*
 * Builds a Retrofit client for the TAM endpoint and forwards each authentication, OTP, password,
 * passphrase and MAC call to it. createApi combines an HTTP client, a plain Gson converter and an
 * RxJava adapter factory built around the TAM error converter. The HTTP client has call tracking,
 * Akamai and common header interceptors and the optional token refresh authenticator. Every method
 * passes its arguments through in the same order and returns the api's Single or Completable
 * unchanged.
 */
package app.api

import akamai.AkamaiInterceptor
import analytics2.Analytics
import app.network.AppHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.TamErrorConverter
import com.valrevan.service.api.authentication.model.AuthCodeMacDataDto
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.authentication.model.OtpPassphraseDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpPasswordDetailsWrapperDto
import com.valrevan.service.api.authentication.model.OtpResultWrapperDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacDto
import com.valrevan.service.api.authentication.model.OtpUnlockMacResultDto
import com.valrevan.service.api.authentication.model.QrAuthCodeDto
import com.valrevan.service.api.authentication.model.RecoverMacDto
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.authentication.model.RecoverPasswordResultWrapperDto
import com.valrevan.service.api.authentication.model.RecoverPasswordSetNewPasswordRequestDto
import com.valrevan.service.api.authentication.model.UnlockMacDto
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import ssl.SslModel
import fu.Scheduler
import retrofit2.Retrofit
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory

class TamApiClient constructor(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val tamErrorConverter: TamErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val akamaiInterceptor: AkamaiInterceptor,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: io.reactivex.Scheduler,
    analytics: Analytics
) : ApiProvider<TamAPI>(sslModel, uiScheduler, analytics), TamAPI {

    override fun createApi(): TamAPI {
        val apiUrl = environment.tamEndpoint
        // No auth header interceptor is added here, unlike QuickViewApiClient and
        // ThreeFaApiClient. The Akamai interceptor appears only in this client.
        val client = HttpClientFactory.create(
            files = null,
            timeout = timeout,
            enableSsl = sslModel.isEnabled(),
            showLog = showLog,
            authenticator = mBankingHttpAuthenticator,
            networkActivitiesInterceptor,
            akamaiInterceptor,
            commonServiceInterceptor
        )
        // GsonConverterFactory.create() uses a default Gson, so MultiOptionalTypeAdapterFactory is
        // not registered for TAM responses. Only tamErrorConverter is given to the adapter
        // factory.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    tamErrorConverter
                )
            )
            .build().create(TamAPI::class.java)
    }

    /**
     * Session id, session resume value and API version are separate string arguments here, and the
     * params map is passed as a whole.
     */
    override fun authorizeUser(
        params: Map<String, String>,
        bcSessionId: String,
        bcSessionResume: String,
        versionApi: String,
    ): Single<AuthTokenDto> {
        return api.authorizeUser(
            params,
            bcSessionId,
            bcSessionResume,
            versionApi,
        )
    }

    /**
     * The argument order differs from authorizeUser: the access token and session id come before
     * the params map. The forwarded call keeps this order, and since three arguments are strings,
     * swapping them would send wrong values without any compile error.
     */
    override fun authorizeUserWithAccessToken(
        accessToken: String,
        bcSessionId: String,
        params: Map<String, String>,
        versionApi: String,
    ): Single<AuthTokenDto> {
        return api.authorizeUserWithAccessToken(
            accessToken,
            bcSessionId,
            params,
            versionApi,
        )
    }

    /**
     * Takes only the params map, with no session id or API version, unlike the other two authorize
     * calls.
     */
    override fun authorizeUserWithQrToken(params: Map<String, String>): Single<AuthTokenDto> {
        return api.authorizeUserWithQrToken(params)
    }

    /**
     * Completable here, and in recoverMac and setForgotPassword, reports only success or failure,
     * with no response body.
     */
    override fun deleteAllSessions(accessToken: String): Completable {
        return api.deleteAllSessions(accessToken)
    }

    override fun forgotPassword(clientId: String, recoverPasswordDto: RecoverPasswordRequestDto): Single<RecoverPasswordResultWrapperDto> {
        return api.forgotPassword(clientId, recoverPasswordDto)
    }

    /**
     * generateOtp and validateOtp share the same signature and result type. Only the api method
     * they reach differs, so a caller who mixes them up gets no type error.
     */
    override fun generateOtp(
        clientId: String,
        macId: String,
        otpDetailsDto: OtpPassphraseDetailsWrapperDto,
    ): Single<OtpResultWrapperDto> {
        return api.generateOtp(
            clientId,
            macId,
            otpDetailsDto,
        )
    }

    override fun generateOtpUnlockMac(clientId: String, otpDetailsDto: OtpUnlockMacDto): Single<OtpUnlockMacResultDto> {
        return api.generateOtpUnlockMac(clientId, otpDetailsDto)
    }

    /**
     * Takes only the QR code DTO, with no client id, unlike most methods of this client.
     */
    override fun getQRCodeMac(qrAuthCodeDto: QrAuthCodeDto): Single<AuthCodeMacDataDto> {
        return api.getQRCodeMac(qrAuthCodeDto)
    }

    override fun recoverMac(clientId: String, recoverMacDto: RecoverMacDto): Completable {
        return api.recoverMac(clientId, recoverMacDto)
    }

    override fun setForgotPassword(accessToken: String, newPasswordDto: RecoverPasswordSetNewPasswordRequestDto): Completable {
        return api.setForgotPassword(accessToken, newPasswordDto)
    }

    /**
     * setPassphrase and setPassphraseV2 take identical arguments and return AuthTokenDto, but the
     * V2 variant forwards to a separate api method. The same holds for setPassword and
     * setPasswordV2.
     */
    override fun setPassphrase(
        clientId: String,
        macId: String,
        otpDetailsDto: OtpPassphraseDetailsWrapperDto,
    ): Single<AuthTokenDto> {
        return api.setPassphrase(
            clientId,
            macId,
            otpDetailsDto,
        )
    }

    override fun setPassphraseV2(clientId: String, macId: String, otpDetailsDto: OtpPassphraseDetailsWrapperDto): Single<AuthTokenDto> {
        return api.setPassphraseV2(clientId, macId, otpDetailsDto)
    }

    /**
     * Takes OtpPasswordDetailsWrapperDto, whereas the passphrase and OTP methods take
     * OtpPassphraseDetailsWrapperDto.
     */
    override fun setPassword(
        clientId: String,
        macId: String,
        otpDetailsDto: OtpPasswordDetailsWrapperDto,
    ): Single<AuthTokenDto> {
        return api.setPassword(
            clientId,
            macId,
            otpDetailsDto,
        )
    }

    override fun setPasswordV2(clientId: String, macId: String, otpDetailsDto: OtpPasswordDetailsWrapperDto): Single<AuthTokenDto> {
        return api.setPasswordV2(clientId, macId, otpDetailsDto)
    }

    /**
     * unlockMac and generateOtpUnlockMac both return OtpUnlockMacResultDto but take different
     * request types, UnlockMacDto and OtpUnlockMacDto.
     */
    override fun unlockMac(clientId: String, otpDetailsDto: UnlockMacDto): Single<OtpUnlockMacResultDto> {
        return api.unlockMac(clientId, otpDetailsDto)
    }

    override fun validateOtp(
        clientId: String,
        macId: String,
        otpDetailsDto: OtpPassphraseDetailsWrapperDto,
    ): Single<OtpResultWrapperDto> {
        return api.validateOtp(
            clientId,
            macId,
            otpDetailsDto,
        )
    }

    companion object
}
