/*
 * Exposes the single term-deposit product lookup declared by ProductionApi by forwarding it to a
 * Retrofit proxy built against the CDR endpoint. createApi combines an HttpClientFactory client
 * with a Gson that registers MultiOptionalTypeAdapterFactory. The client carries the auth header,
 * common header and measuring interceptors and the optional token authenticator. The call adapter
 * is given the MFA error converter, the status tracker and the deprecation tracker.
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
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.exception.rx.RxJavaAdapterErrorConverterFactory
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto
import fu.u_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import serviceerror.MfaErrorConverter
import io.reactivex.Single

class ProductionApiClient(
    private val environment: AppEnvironment,
    private val timeout: Long,
    private val sslModel: SslModel,
    private val requestInterceptor: AuthHeaderInterceptor,
    private val showLog: Boolean,
    private val networkActivitiesInterceptor: MeasurePolicy,
    private val commonServiceInterceptor: AppHeaderInterceptor,
    private val httpStatusTracker: HttpStatusTracker,
    private val apiDeprecationTracker: ApiDeprecationTracker,
    private val mBankingHttpAuthenticator: TokenRefreshAuthenticator?,
    private val errorConverter: MfaErrorConverter,
    uiScheduler: u_2,
    analytics: Analytics
) : RecoveryFailedData<ProductionApi>(sslModel, uiScheduler, analytics), ProductionApi {

    /**
     * Each call builds a new client and proxy. cdrApiEndpoint must end with a slash, or
     * Retrofit.Builder.build() throws.
     */
    override fun createApi(): ProductionApi {
        val baseUrl = environment.cdrApiEndpoint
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
        // Apart from the base URL, the only setup difference from OmniAiApiClient is that
        // errorConverter here is an MfaErrorConverter.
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

        return retrofit.create(ProductionApi::class.java)
    }

    override fun getTermDepositProduct(
        productId: String,
        customHeader: String
    ): Single<TermDepositProductResponseDto> {
        // productId and customHeader are both non-null Strings forwarded in this order; how
        // customHeader is sent depends on the interface method's annotations.
        return getApi().getTermDepositProduct(productId, customHeader)
    }
}
