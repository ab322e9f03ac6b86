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

/** new OkHttpClient.Builder(). */
fun OkHttpClient.Companion.a_2(): OkHttpClient.Builder = OkHttpClient.Builder()

/** Builder.hostnameVerifier. */
fun OkHttpClient.Builder.Q(hostnameVerifier: HostnameVerifier): OkHttpClient.Builder = hostnameVerifier(hostnameVerifier)
