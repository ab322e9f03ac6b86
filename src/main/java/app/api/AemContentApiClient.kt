/*
 * Builds a Retrofit client for the AEM content endpoint and forwards template lookups to it.
 * createApi combines a Gson instance that has MultiOptionalTypeAdapterFactory, an HTTP client from
 * HttpClientFactory with the optional token refresh authenticator, and the call adapter factory
 * returned by g_2.a(). getVrrTemplate then goes through the inherited api.
 */
package app.api

import analytics2.Analytics
import app.network.TokenRefreshAuthenticator
import app.session.AppEnvironment
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.vrr.model.VrrTemplateDto
import ssl.SslModel
import fu.Scheduler
import retrofit2.Retrofit
import Sx.g_2
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory

class AemContentApiClient constructor(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    private val sslModel: SslModel,
    private val showLog: Boolean,
    uiScheduler: io.reactivex.Scheduler,
    analytics: Analytics
) : ApiProvider<AemContentAPI>(sslModel, uiScheduler, analytics), AemContentAPI {

    override fun createApi(): AemContentAPI {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
        val customGson = gsonBuilder.create()

        // No interceptors are passed here, unlike the other clients in this package. The
        // authenticator may be null because its constructor parameter is nullable.
        val client = HttpClientFactory.create(
            files = null,
            timeout = timeout,
            enableSsl = sslModel.isEnabled(),
            showLog = showLog,
            authenticator = mBankingHttpAuthenticator
        )
        return Retrofit.Builder()
            .baseUrl(environment.aemContentEndPoint)
            .client(client)
            .addCallAdapterFactory(g_2.a())
            .addConverterFactory(GsonConverterFactory.create(customGson))
            .build().create(AemContentAPI::class.java)
    }

    /**
     * Passes the template name through unchanged and returns the api's Single as it is, with no
     * scheduling applied here.
     */
    override fun getVrrTemplate(template: String): Single<VrrTemplateDto> {
        return api.getVrrTemplate(template)
    }

    companion object
}
