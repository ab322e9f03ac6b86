// Stands for okhttp3.OkHttpClient.
package ax

import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * OkHttp's OkHttpClient under a renamed name, for the Kotlin files that use it; values pass both
 * ways unchanged. Its builder, renamed a_2, is reached as `E_2.a_2()`; the renamed members below
 * hand on to OkHttpClient.Builder's own.
 */
typealias E_2 = OkHttpClient

/** new OkHttpClient.Builder(). */
fun OkHttpClient.Companion.a_2(): OkHttpClient.Builder = OkHttpClient.Builder()

/** Builder.connectTimeout. */
fun OkHttpClient.Builder.g(timeout: Long, unit: TimeUnit): OkHttpClient.Builder = connectTimeout(timeout, unit)

/** Builder.readTimeout. */
fun OkHttpClient.Builder.T(timeout: Long, unit: TimeUnit): OkHttpClient.Builder = readTimeout(timeout, unit)

/** Builder.writeTimeout. */
fun OkHttpClient.Builder.X(timeout: Long, unit: TimeUnit): OkHttpClient.Builder = writeTimeout(timeout, unit)

/** Builder.authenticator. */
fun OkHttpClient.Builder.c(authenticator: Authenticator): OkHttpClient.Builder = authenticator(authenticator)

/** Builder.addInterceptor. */
fun OkHttpClient.Builder.a(interceptor: Interceptor): OkHttpClient.Builder = addInterceptor(interceptor)

/** Builder.addNetworkInterceptor. */
fun OkHttpClient.Builder.b(interceptor: Interceptor): OkHttpClient.Builder = addNetworkInterceptor(interceptor)

/** Builder.certificatePinner. */
fun OkHttpClient.Builder.f(certificatePinner: CertificatePinner): OkHttpClient.Builder =
    certificatePinner(certificatePinner)

/** Builder.sslSocketFactory. */
fun OkHttpClient.Builder.W(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager): OkHttpClient.Builder =
    sslSocketFactory(sslSocketFactory, trustManager)

/** Builder.hostnameVerifier. */
fun OkHttpClient.Builder.Q(hostnameVerifier: HostnameVerifier): OkHttpClient.Builder = hostnameVerifier(hostnameVerifier)

/** Builder.cookieJar. */
fun OkHttpClient.Builder.h(cookieJar: CookieJar): OkHttpClient.Builder = cookieJar(cookieJar)

/** Builder.build. */
fun OkHttpClient.Builder.d(): OkHttpClient = build()
