package app.network

import app.session.SessionManager
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the version headers and, unless the request already has one, the Authorization header
 * using the stored access token from the session.
 */
class AuthHeaderInterceptor(
    private val mSessionManager: SessionManager,
    private val mAppVersion: String,
    private val mClientVersion: String
) : Interceptor {

    /**
     * OkHttp requests are immutable, so a copy carrying the extra headers is built and passed down
     * the chain.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = addHeaders(request).build()
        val newRequest = request.newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(newRequest)
    }

    private fun addHeaders(request: Request): Headers.Builder {
        val headersBuilder = request.headers.newBuilder()

        // Add consumer version and client version headers
        headersBuilder.add("ch-consumer-version", mAppVersion)
        // add appends rather than replaces, so a request that already has these names sends both
        // values.
        headersBuilder.add("x-client-version", mClientVersion)

        // An empty stored token adds no Authorization header. A non-blank Authorization header
        // already on the request is kept and never overwritten.
        val accessToken = mSessionManager.getAccessToken()
        if (!accessToken.isNullOrEmpty()) {
            val shouldAddAuthHeader = request.headers["Authorization"].isNullOrBlank()
            if (shouldAddAuthHeader) {
                headersBuilder.add("Authorization", "Bearer $accessToken")
            }
        }
        return headersBuilder
    }
}
