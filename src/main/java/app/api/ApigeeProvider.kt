/*
 * Builds a Retrofit ApigeeAPI against environment.channelApiEndpoint and also implements ApigeeAPI
 * itself by forwarding each call to getApi(). Callers can therefore hold the provider and
 * transparently get a rebuilt API after the SSL setting changes. createApi passes the optional
 * token-refresh authenticator and three request interceptors to createClient, and pinning follows
 * sslModel.isEnabled at build time. Bodies are handled by Gson with
 * MultiOptionalTypeAdapterFactory, and the RxJava call adapter is given errorConverter,
 * httpStatusTracker and apiDeprecationTracker.
 */
package app.api

import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
import analytics2.Analytics
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.user.model.ChangePasswordAuthenticatorDto
import com.valrevan.service.api.user.model.ChangePasswordDto
import com.valrevan.service.api.user.model.MfaChangePasswordResponseWrapperDto
import com.valrevan.service.api.user.model.UserDetailsResponseDto
import com.valrevan.service.api.user.model.UserInfoResponseWrapperDto
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.user.model.ValidateEmailResponseDto
import error2.ServiceErrorConverter
import fu.u_2
import retrofit2.Retrofit
import serialization2.Serializer
import ssl.SslModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory

class ApigeeProvider(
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
        private val mBankingHttpAuthenticator : TokenRefreshAuthenticator?,
        uiScheduler: u_2,
        analytics: Analytics
) : ApiProvider<ApigeeAPI>(sslModel, uiScheduler, analytics), ApigeeAPI {
    /**
     * Runs only when the cache is empty, so endpoint and SSL state are read at build time and
     * later changes apply only after a reset.
     */
    override  fun createApi(): ApigeeAPI {

        val endpoint = environment.channelApiEndpoint

        // No network interceptor is passed; the auth header, call tracking and app header
        // interceptors run in that order.
        val client = createClient(
                null,
                timeout,
                sslModel.isEnabled,
                showLog,
                mBankingHttpAuthenticator,
                requestInterceptor,
                networkActivitiesInterceptor,
                commonServiceInterceptor
        )

        val gson = GsonBuilder()
                .registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
                .create()

        // Retrofit rejects a base URL whose path does not end in "/", so channelApiEndpoint must
        // end with one.
        return Retrofit.Builder()
                .baseUrl(endpoint)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaAdapterErrorConverterFactory.create(errorConverter, httpStatusTracker, apiDeprecationTracker))
                .build()
                .create(ApigeeAPI::class.java)
    }

    /**
     * Each forwarder calls getApi per call rather than keeping a reference, so a call made after
     * an SSL change goes through the newly built client.
     */
    override fun changePassword(dto: ChangePasswordDto?): Completable? = getApi().changePassword(dto)

    override fun changePasswordAuthenticator(rsaToken: String?, dto: ChangePasswordAuthenticatorDto?): Completable? =
            getApi().changePasswordAuthenticator(rsaToken, dto)

    /**
     * The RSA token and session id are passed through unchanged; the provider adds no checks of
     * its own.
     */
    override fun changePasswordMFA(rsaToken: String?, bcSessionId: String?, dto: ChangePasswordDto?): Single<MfaChangePasswordResponseWrapperDto> =
            getApi().changePasswordMFA(rsaToken, bcSessionId, dto)

    override fun changePasswordV4(dto: ChangePasswordDto?): Completable? = getApi().changePasswordV4(dto)

    override fun getUserDetailsByMac(query: GraphQLQueryDto): Single<UserDetailsResponseDto> =
            getApi().getUserDetailsByMac(query)

    override fun getUserInfo(macId: String): Single<UserInfoResponseWrapperDto> = getApi().getUserInfo(macId)

    override fun validateEmail(dto: ValidateEmailRequestDto): Single<ValidateEmailResponseDto> =
            getApi().validateEmail(dto)
}
