/*
 * Lazily builds one API object per provider, keeps it, and drops it whenever the SSL setting
 * changes so that the next use builds it again. Subclasses supply createApi; getApi returns the
 * kept object or calls createApi and stores the result, and the init subscription clears that
 * store so the following getApi rebuilds. The companion's createClient puts timeouts, an optional
 * authenticator, interceptors, either certificate pins or a platform-default trust manager, and a
 * cookie jar into one OkHttp client. createHttpClient and the api property are thin aliases over
 * createClient and getApi.
 */
package app.api

import analytics2.Analytics
import ax.a
import ax.a_2
import ssl.SslModel
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

abstract class ApiProvider<T>(
        sslModel: SslModel,
        uiScheduler: io.reactivex.Scheduler,
        analytics: Analytics) {

    /**
     * Null means nothing has been built yet, or the cache was dropped after an SSL-setting change.
     */
    private var cachedApi: T? = null

    abstract fun createApi(): T

    /**
     * Builds at most once between resets; if T is nullable and createApi returns null, nothing is
     * cached and createApi runs again on every call.
     */
    fun getApi(): T {
        return cachedApi ?: createApi().also {
            cachedApi = it
        }
    }

    /**
     * distinctUntilChanged means repeated identical values do not clear the cache, only real
     * changes do. An error ends the subscription after being logged, so later SSL changes would no
     * longer reset the cache.
     */
    init {
        // Drop the cached API whenever the SSL setting changes so it gets rebuilt
        sslModel.observeEnabled()
                .distinctUntilChanged()
                .observeOn(uiScheduler)
                .subscribe({ cachedApi = null }, { Xx.a_2.a.v("ApiProvider").e(it) })
    }

    companion object {
        /**
         * The same timeout, in seconds, bounds the connect, read and write phases separately; for
         * example, 30 lets each phase take up to 30 seconds. Null authenticator, network
         * interceptor or request interceptors are skipped rather than added.
         */
        fun createClient(
                networkInterceptor: Interceptor?,
                timeout: Long,
                canUseSsl: Boolean,
                showLog: Boolean,
                authenticator: Authenticator?,
                vararg requestInterceptor: Interceptor?
        ): OkHttpClient {
            val builder = OkHttpClient.a_2()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)

            if (authenticator != null) {
                builder.authenticator(authenticator)
            }

            // Added as a network interceptor, so it sees requests at the network level, unlike the
            // application interceptors added below.
            if (networkInterceptor != null) {
                builder.addNetworkInterceptor(networkInterceptor)
            }

            // Interceptors are added in argument order, which is the order OkHttp calls them; null
            // entries in the vararg are dropped.
            requestInterceptor.forEach { interceptor ->
                if(interceptor != null){
                    builder.addInterceptor(interceptor)
                }
            }

            // Added after the request interceptors, so it runs after them in the application
            // interceptor chain.
            if (showLog) {
                builder.addInterceptor(sx.a_2().apply {
                    d(sx.a_2.b_2.BODY)
                })
            }

            // The fold registers all 13 pins for each of the 8 hosts, which gives 104 entries. A
            // connection to one of these hosts passes when any one of its pins matches the
            // certificate chain, and hosts outside the list are not pinned.
            if (canUseSsl) {
                // Every pin is registered for every API host
                listOf(
                        "sha256/RQeZkB42znUfsDIIFWIRiYEcKl7nHwNFwWCrnMMJbVc=",
                        "sha256/feWQD6oaYGpDYlW6idInGH+UTo3vO+MAM/se/gDdiRE=",
                        "sha256/jouXIftrSAHE3csOqaUUztkqM2+OYUilUTOrfeOPw6E=",
                        "sha256/Wec45nQiFwKvHtuHxSAMGkt19k+uPSw9JlEkxhvYPHk=",
                        "sha256/5kJvNEMw0KjrCAu7eXY5HZdvyCS13BbA0VJG1RSP91w=",
                        "sha256/O/MzE8ZwD0LxpNVzg9b5r4C0a/GOj4QQ2qEoD9HsJgQ=",
                        "sha256/YUyltG/eNi7Vbzc7wTpej6IVmIHYnX2zrSycghwGM2E=",
                        "sha256/U4xq18fWXvYmrGGOmwaQ8EnNKrRQuYLa2c/s+efpuSU=",
                        "sha256/v5oCDU1RDqDivGppruam3z7kxQsOOKnK0UvycavAE8g=",
                        "sha256/hVZdpaiV93Jy1orf6h0CtROpWk7+d7//5wTCk2gJ3yM=",
                        "sha256//XBMgWcqv6sPRKin+RZ7OI1ZN35S5+hcDSQAJzelSYw=",
                        "sha256/zMWrqTlbiCn1Lf9jWM8HxWRIa3YM64YOBtqTAc3uscU=",
                        "sha256/VlnuSHYw/sY2QEs5vVBJ7A+6gDB9ZNugNoudaRIoHj0="
                ).fold(CertificatePinner.a_2()) { builder, pin ->
                    builder
                            .add("api.service.example", pin)
                            .add("beta.api.service.example", pin)
                            .add("lab.api.service.example", pin)
                            .add("api2.service.example", pin)
                            .add("beta.api2.service.example", pin)
                            .add("lab.api2.service.example", pin)
                            .add("ai.api.service.example", pin)
                            .add("beta-ai.api.service.example", pin)
                }.build().let { builder.certificatePinner(it) }
            } else {
                try {
                    // Use the platform's default trust manager, which validates certificate chains
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the platform's default trust store.
                    trustManagerFactory.init(null as KeyStore?)
                    val trustAllCerts: Array<TrustManager> = trustManagerFactory.trustManagers

                    // Install the default trust manager
                    val sslContext = SSLContext.getInstance("SSL")
                    // Null key managers mean no client certificate is offered.
                    sslContext.init(null, trustAllCerts, SecureRandom())

                    // Create an ssl socket factory with the default trust manager
                    val sslSocketFactory = sslContext.socketFactory

                    // The first trust manager is cast to X509TrustManager; if this or any earlier
                    // step throws, the error is logged and the builder keeps OkHttp's default
                    // socket factory.
                    builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                } catch (e: Exception) {
                    Xx.a_2.a.v("TamApiProvider").e(e)
                }
            }

            // A new PaymentCookieJar is created for every client built.
            builder.cookieJar(PaymentCookieJar())

            return builder.build()
        }

        class TrustAllManager : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            }

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        }

        /**
         * [createClient] under the names the API clients pass: sslConfiguration is the network
         * interceptor, isSslPinningEnabled turns the certificate pins on.
         */
        fun createHttpClient(
                sslConfiguration: Interceptor?,
                timeout: Long,
                isSslPinningEnabled: Boolean,
                showLog: Boolean,
                authenticator: Authenticator?,
                vararg interceptors: Interceptor?
        ): OkHttpClient = createClient(sslConfiguration, timeout, isSslPinningEnabled, showLog, authenticator, *interceptors)
    }
}

/** The clients read [ApiProvider.getApi] as the property `api`. */
val <T> ApiProvider<T>.api: T
    get() = getApi()
