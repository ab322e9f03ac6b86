/*
 * Builds a Retrofit client for the quick-view services on the channel API endpoint and forwards
 * account balance and exchange rate requests to it. createApi first assembles the HTTP client,
 * then a Gson instance with MultiOptionalTypeAdapterFactory. It binds both into Retrofit with an
 * RxJava adapter built around the MFA error converter. The two forwarding methods reach their
 * results through the inherited api.
 */
package app.api

import analytics2.Analytics
import app.network.AppHeaderInterceptor
import app.network.AuthHeaderInterceptor2
import app.network.QuickViewTokenAuthenticator
import app.session.AppEnvironment
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import ssl.SslModel
import fu.Scheduler
import retrofit2.Retrofit
import serialization2.Serializer
import serviceerror.MfaErrorConverter
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory

class QuickViewApiClient constructor(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val requestInterceptor: AuthHeaderInterceptor2,
    private val serializer: Serializer,
    private val errorConverter: MfaErrorConverter,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: ApiCallTracker,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val mBankingQuickViewHttpAuthenticator: QuickViewTokenAuthenticator?,
    uiScheduler: io.reactivex.Scheduler,
    analytics: Analytics,
) : ApiProvider<QuickViewServicesAPI>(sslModel, uiScheduler, analytics), QuickViewServicesAPI {
    override fun createApi(): QuickViewServicesAPI {
        val apiUrl = environment.channelApiEndpoint
        // Three interceptors follow the named arguments: auth headers, API call tracking and
        // common app headers. The quick-view token authenticator may be null.
        val client = HttpClientFactory.create(
            files = null,
            timeout = timeout,
            enableSsl = sslModel.isEnabled(),
            showLog = showLog,
            authenticator = mBankingQuickViewHttpAuthenticator,
            requestInterceptor,
            networkActivitiesInterceptor,
            commonServiceInterceptor
        )
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
        val customGson = gsonBuilder.create()
        // Unlike TamApiClient, the adapter factory here is built around the MFA error converter,
        // and Gson uses the custom adapter factory rather than the defaults.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .addCallAdapterFactory(RxJavaAdapterErrorConverterFactory.create(errorConverter))
            .build().create(QuickViewServicesAPI::class.java)
    }

    override fun getAccountBalance(resourceIdList: List<String>): Single<AccountPositionDtoWrapper> {
        return api.getAccountBalance(resourceIdList)
    }

    /**
     * Both currency arguments go through unchanged and in the same order, so the api method
     * decides which is the source and which the target.
     */
    override fun getExchangeRates(fromCurrency: String, toCurrency: String): Single<ExchangeRateWrapperDto> {
        return api.getExchangeRates(fromCurrency, toCurrency)
    }
}
