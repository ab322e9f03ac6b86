package app.api

import okhttp3.Interceptor
import okhttp3.Authenticator
import okhttp3.OkHttpClient

/**
 * The API clients' OkHttp client, built by [ApiProvider.createClient]: timeouts, authenticator,
 * interceptors, logging, certificate pins (or, with SSL checks off, a trust-all socket factory)
 * and the payment cookie jar.
 */
object HttpClientFactory {

    /** [ApiProvider.createClient] under the names these clients pass: files is the network interceptor. */
    fun create(
        files: Interceptor?,
        timeout: Long,
        enableSsl: Boolean,
        showLog: Boolean,
        authenticator: Authenticator?,
        vararg interceptors: Interceptor?
    ): OkHttpClient = ApiProvider.createClient(files, timeout, enableSsl, showLog, authenticator, *interceptors)

    /**
     * The same client with the request interceptors named one by one, in the order given. A plain
     * OkHttp [interceptor] (such as the request tagger) goes on last.
     */
    fun createClient(
        networkInterceptor: Interceptor?,
        timeout: Long,
        isEnableSslCheck: Boolean,
        showLog: Boolean,
        authenticator: Authenticator?,
        requestInterceptor: Interceptor?,
        measurePolicy: Interceptor?,
        mAkamaiInterceptor: Interceptor? = null,
        mCommonServiceInterceptor: Interceptor?,
        interceptor: Interceptor? = null
    ): OkHttpClient {
        val client = ApiProvider.createClient(
            networkInterceptor, timeout, isEnableSslCheck, showLog, authenticator,
            requestInterceptor, measurePolicy, mAkamaiInterceptor, mCommonServiceInterceptor
        )
        return if (interceptor == null) client else client.newBuilder().addInterceptor(interceptor).build()
    }
}
