/*
 * Retries a rejected request after refreshing the QuickView widget token. OkHttp calls
 * authenticate after a rejected response; it returns null to give up or a copy of the request
 * carrying a new bearer token. A lock on the instance makes concurrent failures queue, so one
 * thread refreshes and the others reuse the stored value. Refresh failures other than network
 * errors also clear the stored QuickView tokens through clearQuickViewTokens.
 */
package app.network

import Xx.a_2
import app.session.NtbSessionManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl
import com.valrevan.service.api.OAuthErrorConverter
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import dagger.Lazy
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import arrow.core.Either
import w3.error
import app.core.OAuthRequestClassifier
import app.core.nullIfBlank

/**
 * Handles 401 by refreshing a QuickView token via the auth service and retrying the request once.
 * Uses [AuthorisationRepository] which is Rx-based; this authenticator performs a synchronous retry
 * by calling the refresh API and then returning the rewritten request for retry.
 */
class QuickViewTokenAuthenticator(
    private val lazySessionManager: Lazy<NtbSessionManager>,
    private val lazyAuthorisationRepository: Lazy<AuthorisationRepository>,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val oAuthErrorConverter: OAuthErrorConverter,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val authorisationRepository = lazyAuthorisationRepository.get()
        // Read before taking the lock so that, inside it, a changed stored value shows another
        // thread already refreshed while this one waited.
        val originalAccessToken = currentQuickViewToken()

        // Only refresh the quick view token when OAuth v3 is enabled
        if (!(macUserAccountEnvironment.isOAuthV3Enabled)) return null
        val requestClassifier = OAuthRequestClassifier
        // Retried requests, the refresh calls themselves and responses the classifier does not
        // treat as unauthenticated are not retried, which keeps a failing refresh from looping.
        if (requestClassifier.isRetryRequest(response)
            || requestClassifier.isChannelTokenRefreshRequest(response.request)
            || requestClassifier.isTokenRefreshRequest(response.request)
            || !requestClassifier.isUnauthenticated(response, oAuthErrorConverter)
        ) return null

        synchronized(this) {
            val currentAccessToken = currentQuickViewToken()
            // Example: this call reads value A, blocks, and another thread stores B; A differs
            // from B, so the request is retried with B and no second refresh is made.
            if (currentAccessToken != null && originalAccessToken != currentAccessToken) {
                a_2.a.a("Quick View access token has been refreshed, for request: ${response.request.url}")
                return requestClassifier.withBearerToken(response.request, currentAccessToken)
            }

            val accessToken = try {
                a_2.a.a("Refreshing QuickView token for request: ${response.request.url}")
                when (val result = authorisationRepository
                    .refreshTokenForWidget(WidgetType.QUICK_VIEW)
                    .blockingGet()) {
                    is Either.Right -> result.value.accessToken
                    is Either.Left -> {
                        a_2.a.f(result.error, "Failed to refresh QuickView token for request: ${response.request.url}")
                        val error = result.error
                        // network errors keep the tokens, any other refresh error clears them
                        if (error !is AuthorisationRepositoryImpl.RefreshTokenError.NetworkServiceError) {
                            a_2.a.a("Clear QuickView refresh token due to: $error, caused by:${error.cause}")
                            clearQuickViewTokens()
                        }
                        null
                    }
                }
            } catch (e: Throwable) {
                a_2.a.f(e, "Failed to refresh QuickView token due to unexpected error for request: ${response.request.url}")
                // network errors keep the tokens
                if (e !is NetworkMacServiceThrowable) {
                    a_2.a.a("Clear QuickView refresh token due to:$e")
                    clearQuickViewTokens()
                }
                null
            }
            // A null or blank result gives up and leaves the rejected response as the outcome.
            if (accessToken.isNullOrBlank()) return null

            a_2.a.a("Successfully refreshed QuickView token for request: ${response.request.url}")
            return requestClassifier.withBearerToken(response.request, accessToken)
        }
    }

    private fun clearQuickViewTokens() {
        val sessionManager = lazySessionManager.get()
        // Tokens are nulled only when a QuickView widget URL is stored; otherwise the session is
        // left as it is.
        if (sessionManager.getWidgetUrl(WidgetType.QUICK_VIEW) != null) {
            sessionManager.saveTokensWithExpiry(
                refreshToken = null,
                accessToken = null,
                createdTime = null,
                expiresIn = null,
                request = "clear_quick_view_tokens"
            )
        }
    }

    /**
     * Reads the stored refresh token and turns a blank value into null, so blank counts as no
     * token in the comparison under the lock.
     */
    private fun currentQuickViewToken(): String? {
        val sessionManager = lazySessionManager.get()
        return sessionManager.getRefreshToken().nullIfBlank()
    }
}
