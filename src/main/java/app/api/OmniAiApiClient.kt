/*
 * Forwards the chat operations declared by OmniAiApi to a Retrofit proxy that createApi builds
 * against the Omni AI endpoint. Each override returns the proxy's Single unchanged. The OkHttp
 * client carries the auth header and common header interceptors, the measuring policy and the
 * optional token authenticator, but not the Akamai or tag interceptors used by OAuthApiClient.
 * Responses are parsed with a Gson that registers MultiOptionalTypeAdapterFactory, and the call
 * adapter also receives apiDeprecationTracker.
 */
package app.api

import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor
import app.network.TokenRefreshAuthenticator
import ssl.SslModel
import app.session.AppEnvironment
import analytics2.Analytics
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.aichat.model.QReqChatAsync
import com.valrevan.service.api.aichat.model.QReqComplete
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QReqUpdateMiaw
import com.valrevan.service.api.aichat.model.QbAck
import com.valrevan.service.api.aichat.model.QbChatDetails
import com.valrevan.service.api.aichat.model.QbChatHistory
import com.valrevan.service.api.aichat.model.QbInteraction
import com.valrevan.service.api.aichat.model.QbPolling
import com.valrevan.service.api.aichat.model.QbValidate
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import fu.u_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import serialization2.Serializer
import serviceerror.ErrorResponseV2Converter
import io.reactivex.Single

class OmniAiApiClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val serializer: Serializer,
    private val errorConverter: ErrorResponseV2Converter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: MeasurePolicy,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    uiScheduler: u_2,
    analytics: Analytics
) : RecoveryFailedData<OmniAiApi>(sslModel, uiScheduler, analytics), OmniAiApi {

    /**
     * Each call builds a new client, Gson and Retrofit instance. omniAiEndpoint must end with a
     * slash, or Retrofit's build() throws.
     */
    override fun createApi(): OmniAiApi {
        val baseUrl = environment.omniAiEndpoint
        val client = HttpClientFactory.createClient(
            null,
            timeout = timeout,
            isEnableSslCheck = sslModel.isEnabled,
            showLog = showLog,
            authenticator = mBankingHttpAuthenticator,
            requestInterceptor = requestInterceptor,
            measurePolicy = networkActivitiesInterceptor,
            mCommonServiceInterceptor = commonServiceInterceptor
        )
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
            .create()
        // errorConverter here is an ErrorResponseV2Converter, and apiDeprecationTracker is the
        // extra third argument that OAuthApiClient does not pass.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJavaAdapterErrorConverterFactory.create(
                    errorConverter,
                    httpStatusTracker,
                    apiDeprecationTracker
                )
            )
            .build()
        return retrofit.create(OmniAiApi::class.java)
    }

    override fun qAbandonFc(request: QReqFcAsync): Single<QbAck> {
        return getApi().qAbandonFc(request)
    }

    override fun qChatAsync(request: QReqChatAsync): Single<QbAck> {
        return getApi().qChatAsync(request)
    }

    override fun qComplete(request: QReqComplete): Single<QbInteraction> {
        return getApi().qComplete(request)
    }

    override fun qDetails(
        extRefId: String,
        sourceSystem: String
    ): Single<QbChatDetails> {
        // Both parameters are plain Strings forwarded in this order, so swapping extRefId and
        // sourceSystem at a call site still compiles.
        return getApi().qDetails(extRefId, sourceSystem)
    }

    override fun qFcAsync(request: QReqFcAsync): Single<QbAck> {
        return getApi().qFcAsync(request)
    }

    override fun qHistory(limit: Int, offset: Int): Single<QbChatHistory> {
        // limit and offset are forwarded without any range check in this class.
        return getApi().qHistory(limit, offset)
    }

    override fun qPoll(
        messageId: String,
        sessionId: String
    ): Single<QbPolling> {
        // messageId comes before sessionId; both are non-null Strings, so the compiler cannot
        // catch a swap.
        return getApi().qPoll(messageId, sessionId)
    }

    override fun qUpdateMiaw(
        request: QReqUpdateMiaw,
        miawOnly: Boolean?
    ): Single<QbInteraction> {
        // miawOnly is nullable and passed through as given, so null, true and false reach the
        // interface method as three distinct inputs.
        return getApi().qUpdateMiaw(request, miawOnly)
    }

    override fun qValidate(): Single<QbValidate> {
        return getApi().qValidate()
    }

    companion object
}
