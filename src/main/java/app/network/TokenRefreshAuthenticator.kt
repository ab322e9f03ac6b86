/*
 * Retries a rejected request after refreshing the user's access token. Without OAuth v3, a request
 * made while a newToBank token is stored is handed to NtbTokenAuthenticator; otherwise nothing is
 * retried unless OAuth v3 is enabled. Once past the classifier checks, callers queue on a lock on
 * the instance, so one thread refreshes while the others reuse a token stored in the meantime.
 */
package app.network

import Xx.a_2
import app.session.NtbSessionManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import com.valrevan.service.api.OAuthErrorConverter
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
 * Handles 401 by refreshing the bearer token via the auth service and retrying once.
 * Uses [AuthorisationRepository] being Rx; uses blockingGet for synchronous retry.
 */
class TokenRefreshAuthenticator(
    private val lazySessionManager: Lazy<NtbSessionManager>,
    private val lazyAuthorisationRepository: Lazy<AuthorisationRepository>,
    private val ntbAuthenticator: NtbTokenAuthenticator,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val oAuthErrorConverter: OAuthErrorConverter,
) : Authenticator {


    override fun authenticate(route: Route?, response: Response): Request? {
        val authorisationRepository = lazyAuthorisationRepository.get()
        val originalAccessToken = currentAccessToken()

        // without OAuth v3, an existing newToBank session is handled by the newToBank authenticator
        if (macUserAccountEnvironment.isOAuthV3Enabled.not() && hasNtbSession()) {
            // Delegation happens before any classifier check, so the newToBank authenticator
            // applies its own rules.
            return ntbAuthenticator.authenticate(route, response)
        }

        // Only refresh the user token when OAuth v3 is enabled
        if (!(macUserAccountEnvironment.isOAuthV3Enabled)) return null
        val requestClassifier = OAuthRequestClassifier
        // Retried requests, refresh calls and responses not classified as unauthenticated give up
        // here, so a failed refresh cannot trigger endless retries.
        if (requestClassifier.isRetryRequest(response)
            || requestClassifier.isChannelTokenRefreshRequest(response.request)
            || requestClassifier.isTokenRefreshRequest(response.request)
            || !requestClassifier
                .isUnauthenticated(response = response, oAuthErrorConverter = oAuthErrorConverter)
        ) {
            return null
        }

        synchronized(this) {
            val currentAccessToken = currentAccessToken()
            // Example: a request read token A, then waited while another thread stored B; A
            // differs from B, so it retries with B without calling the refresh API.
            if (currentAccessToken != null && originalAccessToken != currentAccessToken) {
                a_2.a.a("Access token has been refreshed, for request: ${response.request.url}")
                return requestClassifier.withBearerToken(response.request, currentAccessToken)
            }

            // Unlike the QuickView authenticator, a failed refresh here never clears stored
            // tokens; both Left results and thrown errors just yield null.
            val accessToken = try {
                a_2.a.a("Refreshing token for request: ${response.request.url}")
                when (val result = authorisationRepository.refreshToken().blockingGet()) {
                    is Either.Right -> result.value.accessToken
                    is Either.Left -> {
                        a_2.a.f(result.error, "Failed to refresh token for request: ${response.request.url}")
                        null
                    }
                }
            } catch (e: Throwable) {
                a_2.a.f(e, "Failed to refresh token due to unexpected error for request: ${response.request.url}")
                null
            }
            // Null or blank gives up, and OkHttp returns the rejected response.
            if (accessToken.isNullOrBlank()) return null

            a_2.a.a("Successfully refreshed token for request: ${response.request.url}")
            return requestClassifier.withBearerToken(response.request, accessToken)
        }
    }

    private fun currentAccessToken(): String? {
        val sessionManager = lazySessionManager.get()
        return sessionManager.getAccessToken().nullIfBlank()
    }

    /**
     * Any stored newToBank token, whatever its contents, counts as a session.
     */
    private fun hasNtbSession(): Boolean {
        val sessionManager = lazySessionManager.get()
        return sessionManager.getNtbToken() != null
    }

}
