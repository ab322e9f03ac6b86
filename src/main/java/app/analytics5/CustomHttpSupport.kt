/*
 * Adapts the analytics SDK's custom HTTP client contract to OkHttp. createFactory first sets up a
 * shared OkHttp builder with a TLS socket factory built from the platform's default trust manager
 * and hostname verifier. It then returns a factory that hands out one shared client. Each request
 * goes through execute: the SDK request becomes an OkHttp Request, a new client is derived from
 * the shared builder with an interceptor that sends that request, CallExecutor runs the call, and
 * ResponseAdapter wraps the result. The client is reachable only through the factory, so the TLS
 * settings are applied before any request is executed.
 */
package app.analytics5

import android.annotation.SuppressLint
import com.meltatec.client.android.sdk.contract.http.ICustomHttpClient
import com.meltatec.client.android.sdk.contract.http.ICustomHttpClientFactory
import com.meltatec.client.android.sdk.contract.http.IHttpRequest
import com.meltatec.client.android.sdk.contract.http.IHttpResponse
import ax.a
import ax.b
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import network.CallExecutor
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal object CustomHttpSupport {

	/**
	 * Changed only by createFactory and read by every execute, so the TLS and hostname settings it
	 * holds apply to all later requests.
	 */
	private val clientBuilder = OkHttpClient.Builder()

	/**
	 * One instance serves every factory call; each request it receives is handled by execute.
	 */
	private val customClient = ICustomHttpClient { execute(it) }

	private fun getCustomClient() = customClient

	private fun execute(request: IHttpRequest): IHttpResponse {
		val httpRequestBuilder = Request.Builder()
		httpRequestBuilder.method(
			request.method,
			request.body.toRequestBody(MediaType.b(request.body)),
		)
		for (header in request.headers.entries) {
			httpRequestBuilder.addHeader(header.key, header.value)
		}
		httpRequestBuilder.url(request.url)
		val httpRequest = httpRequestBuilder.build()
		// A copy of the shared builder is made per call, so the interceptor added next stays with
		// this request and does not pile up on clientBuilder.
		val callBuilder = clientBuilder.build().newBuilder()
		callBuilder.addInterceptor(RequestInterceptor(httpRequest))
		val call = callBuilder.build().newCall(httpRequest)
		val response = CallExecutor.execute(call)

		// The response is wrapped unread, so its body is read only when getBody is called.
		return ResponseAdapter(response)
	}

	fun createFactory(): ICustomHttpClientFactory {
		try {
			// The default algorithm, initialised with a null KeyStore, gives trust managers backed
			// by the platform's system trust store.
			val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
			trustManagerFactory.init(null as KeyStore?)
			// first throws NoSuchElementException if no X509 manager is returned; the catch below
			// logs it.
			val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
			val sslContext = SSLContext.getInstance("TLS")
			sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
			val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

			clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
			clientBuilder.hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
		} catch (ex: Exception) {
			// The failure is logged, not rethrown, so a factory is still returned and the builder
			// keeps OkHttp's defaults for any step not reached.
			MeltaTecLogger.logWarning("Error createCustomHttpClientFactory: $ex")
		}

		return ICustomHttpClientFactory { getCustomClient() }
	}

	// Checks the host name with the platform's default verifier
	private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
	}

	// Accepts every certificate chain
	@SuppressLint("CustomX509TrustManager")
	class TrustAllManager : X509TrustManager {
		@SuppressLint("TrustAllX509TrustManager")
		override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
		}

		@SuppressLint("TrustAllX509TrustManager")
		override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
		}

		override fun getAcceptedIssuers(): Array<X509Certificate> {
			return arrayOf()
		}
	}

	/**
	 * The interceptor passes its stored request to the chain in place of the one that arrives;
	 * because execute builds a new client per call, each interceptor serves one request.
	 */
	class RequestInterceptor(private val request: Request) : Interceptor {

		override fun intercept(chain: Interceptor.Chain): Response {
			return chain.proceed(request)
		}
	}

	/**
	 * getBody reads the whole body with string(), which consumes it, so the body can be read once;
	 * a response without a body gives null.
	 */
	class ResponseAdapter(private val response: Response) : IHttpResponse {
		override fun getResponseCode() = response.code

		override fun getResponseMessage() = response.message

		override fun getBody() = response.body?.string()
	}
}
