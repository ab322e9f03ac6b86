/*
 * Adds a bearer JWT from AuthorizationService to each request passing through, retrying once with
 * a re-fetched auth when the first attempt yields 401 or 423. Every service call runs inside
 * runBlocking under the interceptor's own lock, so concurrent requests on one instance fetch,
 * refresh or invalidate the auth one at a time. If no auth can be obtained, nothing is sent and
 * the inherited failureResponse result is returned instead.
 */
package app.auth.remote

import api.BaseInterceptor

import ax.B_2
import ax.G_2
import ax.I_2

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth

import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.runBlocking

/**
 * Intercepts all authorized requests and attaches a JWT
 */
class AuthorizationInterceptor(private val authorizationService: AuthorizationService) : BaseInterceptor() {
    private val logger: Logger = Logger.getLogger(TAG)
    @Throws(IOException::class)
    override fun a(chain: B_2.a_2): I_2 {
        val original = chain.m()
        val synchronizedAuth: Result<Auth>
        synchronized(this) {
            // runBlocking holds the calling thread until getAuth finishes, and the lock stays held
            // meanwhile, so a second request waits instead of starting its own fetch.
            synchronizedAuth = runBlocking { authorizationService.getAuth() }
        }
        // If we were unable to get an auth, the request fails
        if (synchronizedAuth !is Result.Success) {
            return failureResponse(synchronizedAuth, original)
        }
        var response = chain.a(addAuthHeader(original, synchronizedAuth.data))
        if (response.g() == 401 || response.g() == 423) { // Authorization failure or locked, try to reauthorize only once
            // The rejected response is closed before the retry, and only one retry is made, so a
            // second 401 or 423 is returned to the caller unchanged.
            response.close()
            logger.log(Level.INFO, "Re-authorization: statusCode " + response.g())
            val reAuth: Result<Auth>
            synchronized(this) {
                reAuth = runBlocking { authorizationService.getAuth(true) }
            }
            if (reAuth !is Result.Success) {
                return failureResponse(reAuth, original)
            }
            response = chain.a(addAuthHeader(original, reAuth.data))
        }
        if (response.l0()) { // Invalidate the stored auth so that the next request re-authorizes
            synchronized(this) {
                runBlocking { authorizationService.invalidateAuth() }
            }
        }
        return response
    }

    private fun addAuthHeader(originalRequest: G_2, auth: Auth): G_2 {
        return originalRequest.j()
            .m("Authorization", "Bearer " + auth.rawJwt)
            .b()
    }

    companion object {
        private val TAG = AuthorizationInterceptor::class.java.name
    }
}
