/*
 * Adds version headers and a bearer token to every outgoing OkHttp request and tags it with
 * AuthInterceptorTag. authorizedRequest copies the request's headers and appends
 * ch-consumer-version and x-client-version. It then asks SessionManager for an access token and
 * checks the quick view widget token only when that is missing. If neither exists,
 * TokenMissingThrowable is thrown before the request proceeds.
 */
package app.network

import app.session.SessionManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import com.valrevan.service.api.exception.TokenMissingThrowable
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor for adding Authorization header to requests.
 */
class AuthHeaderInterceptor2(
    private val mSessionManager: SessionManager,
    private val mAppVersion: String,
    private val mClientVersion: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().apply {
            headers(
                authorizedRequest(chain.request()).build()
            )
            // Tags the request so later code can tell that this interceptor ran.
            tag(AuthInterceptorTag::class.java, AuthInterceptorTag())
        }
        return chain.proceed(builder.build())
    }

    private fun authorizedRequest(request: Request): Headers.Builder =
        request.headers.newBuilder().let { headerBuilder ->
            headerBuilder.add("ch-consumer-version", mAppVersion)
            headerBuilder.add("x-client-version", mClientVersion)

            val accessToken = mSessionManager.getAccessToken()
            // With only a quick view token, the request continues without an Authorization header.
            if (accessToken.isNullOrBlank()) {
                // fall back to the quick view token only when there is no access token
                val quickViewToken = mSessionManager.getWidgetUrl(WidgetType.QUICK_VIEW)
                if (quickViewToken.isNullOrBlank()) {
                    throw TokenMissingThrowable("No quick view access token available")
                }
            }

            if (accessToken != null) {
                val existingAuthHeader = request.headers["Authorization"]
                // An Authorization header already set on the request is kept rather than
                // overwritten.
                if (existingAuthHeader.isNullOrBlank()) {
                    headerBuilder.add("Authorization", "Bearer $accessToken")
                }
            }

            headerBuilder
        }


    class AuthInterceptorTag
}
