/*
 * Builds a Retrofit client for the 3FA services on the channel API endpoint and forwards each
 * session, party, white-list and ID-details call to it. createApi puts four interceptors and an
 * optional OkHttp authenticator into the HTTP client and registers MultiOptionalTypeAdapterFactory
 * with Gson. It gives the RxJava adapter the MFA error converter together with the HTTP status and
 * API deprecation trackers. The forwarding methods reach their results through the inherited api
 * and return its Single or Completable unchanged.
 */
package app.api

import analytics2.Analytics
import app.network.AppHeaderInterceptor
import app.network.AppRepositoryInterceptor
import app.network.AuthHeaderInterceptor
import app.session.AppEnvironment
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponseWrapper
import com.valrevan.service.api.threefa.model.Finalize3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.IdDetailsRequestDto
import com.valrevan.service.api.threefa.model.IdDetailsResponseWrapper
import com.valrevan.service.api.threefa.model.Initiate3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.InitiateSessionRequestDto
import com.valrevan.service.api.threefa.model.InitiateSessionResponseWrapper
import com.valrevan.service.api.threefa.model.MatchPartyRequestDto
import com.valrevan.service.api.threefa.model.MatchPartyResponseWrapper
import com.valrevan.service.api.threefa.model.ProcessIdDetailsRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyResponseWrapper
import com.valrevan.service.api.threefa.model.SessionStatusResponseWrapper
import com.valrevan.service.api.threefa.model.TerminateSessionRequestDto
import com.valrevan.service.api.threefa.model.ThreeFaVerificationInitStatusResponseWrapper
import com.valrevan.service.api.threefa.model.ThreeFaVerificationStatusResponseWrapper
import com.valrevan.service.api.threefa.model.WhiteListRequestDto
import com.valrevan.service.api.threefa.model.WhiteListResponseWrapper
import ssl.SslModel
import fu.Scheduler
import retrofit2.Retrofit
import serialization2.Serializer
import serviceerror.MfaErrorConverter
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Authenticator
import retrofit2.converter.gson.GsonConverterFactory

class ThreeFaApiClient constructor(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val threeFaInterceptor: AppRepositoryInterceptor,
    private val serializer: Serializer,
    private val errorConverter: MfaErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val authenticator: Authenticator?,
    uiScheduler: io.reactivex.Scheduler,
    analytics: Analytics
) : ApiProvider<ThreeFaApi>(sslModel, uiScheduler, analytics), ThreeFaApi {

    override fun createApi(): ThreeFaApi {
        val apiUrl = environment.channelApiEndpoint
        // Interceptors are passed in this order: auth headers, the AppRepositoryInterceptor, API
        // call tracking, then common app headers. The authenticator is a plain
        // okhttp3.Authenticator and may be null.
        val client = HttpClientFactory.create(
            files = null,
            timeout = timeout,
            enableSsl = sslModel.isEnabled(),
            showLog = showLog,
            authenticator = authenticator,
            requestInterceptor,
            threeFaInterceptor,
            networkActivitiesInterceptor,
            commonServiceInterceptor
        )
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
        val customGson = gsonBuilder.create()
        // This is the only client here whose adapter factory gets httpStatusTracker and
        // apiDeprecationTracker as well as the error converter.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    errorConverter,
                    httpStatusTracker,
                    apiDeprecationTracker
                )
            )
            .build().create(ThreeFaApi::class.java)
    }

    /**
     * Seven of the fourteen methods in this client take no arguments, so those requests carry no
     * caller data from this class.
     */
    override fun deregisterBiometrics(): Single<DeregisterBiometricsResponseWrapper> {
        return api.deregisterBiometrics()
    }

    override fun finalize3faActivity(): Single<Finalize3faActivityResponseWrapper> {
        return api.finalize3faActivity()
    }

    /**
     * finishSession sends no request DTO, whereas terminateSession sends a
     * TerminateSessionRequestDto. Both complete without a result value.
     */
    override fun finishSession(): Completable {
        return api.finishSession()
    }

    override fun getSessionIdDetails(idDetailsRequestDto: IdDetailsRequestDto): Single<IdDetailsResponseWrapper> {
        return api.getSessionIdDetails(idDetailsRequestDto)
    }

    override fun getSessionStatus(): Single<SessionStatusResponseWrapper> {
        return api.getSessionStatus()
    }

    /**
     * The init status and the verification status are separate calls with separate wrapper types.
     */
    override fun getThreeFaVerificationInitStatus(): Single<ThreeFaVerificationInitStatusResponseWrapper> {
        return api.getThreeFaVerificationInitStatus()
    }

    override fun getThreeFaVerificationStatus(): Single<ThreeFaVerificationStatusResponseWrapper> {
        return api.getThreeFaVerificationStatus()
    }

    override fun initiate3faActivity(): Single<Initiate3faActivityResponseWrapper> {
        return api.initiate3faActivity()
    }

    /**
     * Sends the request DTO as given and returns the session response wrapper. This client keeps
     * no state from the response.
     */
    override fun initiateSession(initiateSessionRequestDto: InitiateSessionRequestDto): Single<InitiateSessionResponseWrapper> {
        return api.initiateSession(initiateSessionRequestDto)
    }

    /**
     * matchPartyV2 and registerPartyV2 are the only party calls here, and each reaches the V2 api
     * method of the same name.
     */
    override fun matchPartyV2(requestDto: MatchPartyRequestDto): Single<MatchPartyResponseWrapper> {
        return api.matchPartyV2(requestDto)
    }

    /**
     * Completable, so the caller learns only whether the call succeeded, unlike
     * getSessionIdDetails, which returns IdDetailsResponseWrapper.
     */
    override fun processIdDetails(processIdDetailsRequestDto: ProcessIdDetailsRequestDto): Completable {
        return api.processIdDetails(processIdDetailsRequestDto)
    }

    override fun registerPartyV2(requestDto: RegisterPartyRequestDto): Single<RegisterPartyResponseWrapper> {
        return api.registerPartyV2(requestDto)
    }

    /**
     * Forwards the white-list request unchanged and returns its wrapper.
     */
    override fun retrieveWhiteList(requestDto: WhiteListRequestDto): Single<WhiteListResponseWrapper> {
        return api.retrieveWhiteList(requestDto)
    }

    override fun terminateSession(requestDto: TerminateSessionRequestDto): Completable {
        return api.terminateSession(requestDto)
    }

    companion object
}
