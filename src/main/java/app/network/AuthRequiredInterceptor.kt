package app.network

import app.session.SessionManager
import com.valrevan.service.api.RequiresAuth
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the version headers and, for requests tagged with [RequiresAuth] that have no Authorization
 * header yet, the Authorization header using the stored access token from the session.
 */
class AuthRequiredInterceptor(
    private val sessionManager: SessionManager,
    private val appVersion: String,
    private val clientVersion: String
) : Interceptor {

    /**
     * Version headers go on every request, but the Authorization header is added only to requests
     * tagged with RequiresAuth.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headersBuilder = request.headers.newBuilder()

        // Add consumer version and client version headers
        headersBuilder.add("ch-consumer-version", appVersion)
        headersBuilder.add("x-client-version", clientVersion)

        // The check uses the tag, not the URL, so an untagged request never receives the token,
        // even with a stored session.
        val requiresAuth = request.tag(RequiresAuth::class.java) != null
        val accessToken = sessionManager.getAccessToken()
        if (requiresAuth && !accessToken.isNullOrEmpty()) {
            // A caller-supplied non-blank Authorization header is kept. add would otherwise append
            // a second one.
            val shouldAddAuthHeader = request.headers["Authorization"].isNullOrBlank()
            if (shouldAddAuthHeader) {
                headersBuilder.add("Authorization", "Bearer $accessToken")
            }
        }
        val headers = headersBuilder.build()

        val newRequest = request.newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(newRequest)
    }
}
