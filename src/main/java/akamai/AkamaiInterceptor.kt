package akamai

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.core.FeatureFlags

class AkamaiInterceptor(
    private val akamaiHelper: AkamaiHelper,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagNameDisableAkamai: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //add headers, make new copy of request to add the headers to
        val request: Request = chain.request()
        val headers: Headers = addAkamaiHeaders(request).build()

        //Proceed with our newly tweaked request
        return chain.proceed(request.newBuilder().headers(headers).build())
    }

    //Add the Akamai headers to a copy of the request's headers
    protected fun addAkamaiHeaders(request: Request): Headers.Builder {
        val builder = request.headers.newBuilder()

        // Headers are added only while this flag is off; otherwise the request goes on with its
        // original headers.
        if (!featureFlagManager.isFeatureEnabled(featureFlagNameDisableAkamai)) {
            // A null result skips only this header; the id header below is still added.
            akamaiHelper.sensorData()?.let {
                builder.add(HEADER_ACF_SENSOR_DATA, it)
            }
            builder.add(HEADER_CH_BEN_ID, "1")
        }

        return builder
    }

    companion object {
        private const val HEADER_CH_BEN_ID = "ch-ben-id"
        private const val HEADER_ACF_SENSOR_DATA = "X-acf-sensor-data"
    }
}
