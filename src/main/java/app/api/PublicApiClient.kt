/*
 * Builds a Retrofit client for the public banking endpoint and implements the same interface by
 * forwarding its single call to the generated instance. The HTTP client gets no authenticator and
 * no interceptors are passed. Responses are read through a scalars converter first and Gson
 * second, so an HTML body arrives as a String.
 */
package app.api

import app.session.AppEnvironment
import analytics2.Analytics
import au.com.valrevan.utils.gsonadapter.MultiOptionalTypeAdapterFactory
import com.google.gson.GsonBuilder
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import ssl.SslModel
import rx.Scheduler
import retrofit2.Retrofit
import rxadapter.CallAdapterFactories
import io.reactivex.Single
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class PublicApiClient(

  private val environment: AppEnvironment,

  private val timeout: Long,

  private val sslModel: SslModel,

  private val showLog: Boolean,

  uiScheduler: Scheduler,

  analytics: Analytics,

) : ApiProvider<ValrevanBankingOnlinePublicAPI>(sslModel, uiScheduler, analytics),
  ValrevanBankingOnlinePublicAPI {

  override fun createApi(): ValrevanBankingOnlinePublicAPI {
    val gson = GsonBuilder()
      .apply {
        registerTypeAdapterFactory(MultiOptionalTypeAdapterFactory())
      }
      .create()
    // Only the timeout, the pinning flag and the logging flag vary here, while sslConfiguration
    // and the authenticator are fixed at null.
    val httpClient = createHttpClient(
      sslConfiguration = null,
      timeout = timeout,
      isSslPinningEnabled = sslModel.isEnabled,
      showLog = showLog,
      authenticator = null,
    )

    // The plain converter is registered before Gson so String responses are not parsed as JSON.
    return Retrofit.Builder()
      .baseUrl(environment.valrevanBankingOnlinePublicEndPoint)
      .client(httpClient)
      .addCallAdapterFactory(CallAdapterFactories.create())
      .addConverterFactory(ScalarsConverterFactory.create())
      .addConverterFactory(GsonConverterFactory.create(gson))
      .build()
      .create(ValrevanBankingOnlinePublicAPI::class.java)
  }

  override fun getBbAnnouncementsHtml(): Single<String> = api.getBbAnnouncementsHtml()
}
