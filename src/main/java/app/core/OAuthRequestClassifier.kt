package app.core

import app.api.OAuthApiClient
import app.util3.readToString
import com.valrevan.service.api.OAuthErrorConverter
import java.io.IOException
import okhttp3.Request
import okhttp3.Response

internal object OAuthRequestClassifier {
    private const val REQUEST_TOKEN_PATH = "/mobile/v3/oauth20/token"
    /**
     * Unlike the token path, this has no leading slash, so the contains check matches it anywhere
     * in the path.
     */
    private const val CHANNEL_REQUEST_TOKEN_PATH = "mobile/int/api/channel/v2/oauth20/token"

    /**
     * Checks if the response is unauthenticated, according to the error in the response.
     * All requests not tagged by the OAuth API client are considered unauthenticated.
     *
     * @param response The response to classify.
     * @param oAuthErrorConverter The converter to use to interpret the error response.
     *
     * @return true if the response is unauthenticated, false otherwise.
     */
    @Throws(IOException::class)
    fun isUnauthenticated(response: Response, oAuthErrorConverter: OAuthErrorConverter): Boolean {
        if(response.request.tag(OAuthApiClient.RequestTag::class.java) != null) {
            // peekBody copies up to 1,000,000 bytes without consuming the body, so the response
            // can still be read downstream.
            val responseBody = response.peekBody(1000000L).string()
            val kind = oAuthErrorConverter.getKind(response.code, responseBody)
            return kind == "unauthenticated"
        } else {
            // Only requests tagged by the OAuth API client have their error body inspected. Every
            // other request counts as unauthenticated.
            return true
        }
    }

    /**
     * Checks if the request is a token refresh request.
     *
     * @param request The request to classify.
     *
     * @return true if the request is a refresh token request, false otherwise.
     */
    @Throws(IOException::class)
    fun isTokenRefreshRequest(request: Request): Boolean {
        // The path must match and the body must mention refresh_token. A request without a body is
        // never a refresh.
        return request.url.encodedPath.contains(REQUEST_TOKEN_PATH) &&
            request.body?.readToString()?.contains("refresh_token") ?: false
    }

    /**
     * Checks if the request is a channel token refresh request.
     *
     * @param request The request to classify.
     *
     * @return true if the request is a refresh token request, false otherwise.
     */
    @Throws(IOException::class)
    fun isChannelTokenRefreshRequest(request: Request): Boolean {
        return request.url.encodedPath.contains(CHANNEL_REQUEST_TOKEN_PATH) &&
                request.body?.readToString()
                    .run {
                        // A null body gives false. Both the refresh_token field and
                        // operation=refresh_token must be present.
                        this!=null && this.contains("refresh_token=") &&
                                this.contains("operation=refresh_token")
                    }

    }

    /**
     * Checks if the response contains an "Authorization: Bearer ___" header.
     *
     * @param response The response to classify.
     *
     * @return true if the response has a bearer token, false otherwise.
     */
    fun hasNonEmptyBearerToken(response: Response): Boolean {
        response.request.header("Authorization")?.let {
            // "Bearer" followed only by whitespace counts as empty. There is no space in the
            // prefix check, so "Bearerabc" counts as non-empty.
            if (it.startsWith("Bearer") && !it.replace("Bearer", "").trim().isBlank()) return true
        }

        return false
    }

    /**
     * Checks if the request was tagged as a retry request.
     *
     * @param response The response to classify.
     *
     * @return true if the response is a retry request, false otherwise.
     */
    fun isRetryRequest(response: Response): Boolean = response.request
        .tag(RetryMarker::class.java)?.takeIf { it == RetryMarker.RETRY_REQUEST } != null

    /**
     * Creates a new request from the original with a new bearer token.
     *
     * @param request The original request to modify.
     */
    fun withBearerToken(request: Request, accessToken: String): Request =
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .tag(RetryMarker::class.java, RetryMarker.RETRY_REQUEST)
                .build()

    /**
     * withBearerToken tags every rebuilt request with this marker, so isRetryRequest can tell a
     * retry from the first attempt.
     */
    enum class RetryMarker {
        /**
         * The request is a retry request.
         */
        RETRY_REQUEST
    }
}
