package app.network

import app.ntb.NtbRepository
import app.session.NtbSessionManager
import dagger.Lazy
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.core.OAuthRequestClassifier

/**
 * Handles 401 by fetching a new newToBank token and retrying once.
 * Uses [NtbRepository] being Rx; uses blockingGet for synchronous retry.
 */
class NtbTokenAuthenticator(
    private val lazyNtbSessionManager: Lazy<NtbSessionManager>,
    private val lazyNewToBankRepository: Lazy<NtbRepository>,

    ) : Authenticator {

    /**
     * Retries once with a newer stored newToBank token or a freshly fetched one. Every other path
     * returns null, leaving the 401 to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val newToBankRepository = lazyNewToBankRepository.get()
        val originalNtbToken = currentNtbToken()

        val requestClassifier = OAuthRequestClassifier
        // Only requests that carried a non-empty bearer token are worth retrying with a new one.
        if (requestClassifier.hasNonEmptyBearerToken(response).not()) return null

        // skip retries, missing tokens and token refresh requests
        if (requestClassifier.isRetryRequest(response)
            || originalNtbToken == null
            || requestClassifier.isChannelTokenRefreshRequest(response.request)
            || requestClassifier.isTokenRefreshRequest(response.request)) {
            return null
        }

        // One fetch at a time. Threads waiting here pick up the token stored by the thread that
        // fetched first.
        synchronized(this) {
            // current stored ntb token
            val currentNtbToken = currentNtbToken()
            // If the stored token disappeared while waiting, nothing is retried and the method
            // falls through to return null.
            if (currentNtbToken != null ) {
                return if (originalNtbToken != currentNtbToken) {
                    // ntb token has been refreshed when request pending
                    // set pending request with latest ntb token value
                    requestClassifier.withBearerToken(response.request, currentNtbToken)
                } else {
                    // current stored ntb token matches pending request token
                    // requires generating new ntb token
                    runCatching {
                        // Failure or a blank token both give null, so the request is not retried.
                        newToBankRepository.getToken()
                            .blockingGet().accessToken
                    }.fold(
                        onSuccess = { accessToken ->
                            accessToken
                        },
                        onFailure = { null }
                    )?.takeIf { it.isNotBlank() }?.let { newToken ->
                        // we have a new ntb token, update pending request with fresh ntb token
                        requestClassifier.withBearerToken(response.request, newToken)
                    }
                }
            }
        }

        return null
    }

    /**
     * Null when no newToBank token is stored, which also stops retries at the pre-lock check.
     */
    private fun currentNtbToken(): String? {
        val sessionManager = lazyNtbSessionManager.get()
        return sessionManager.getNtbToken()?.accessToken
    }
}
