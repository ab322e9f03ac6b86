/*
 * Answers SMI user-verification challenges with a JWT. Each challenge bumps repo.jwtRetries and
 * waits repo.readJwtDelayOf() once the count reaches the configured maximum. It then reuses
 * repo.jwt or fetches a new token through fetchJwt on the IO dispatcher. The result, or null on
 * failure, is stored back in repo.jwt.
 */
package au.com.valrevan.miawrepository.aichat

import com.valrevan.service.api.aichat.model.JwtResponse
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.api.auth.UserVerificationToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import logging.logger
import reporting.Logger

class JwtVerificationProvider(
    private val repo: MiawRepositoryImpl
) : UserVerificationProvider {
    private suspend fun getJwt(): JwtResponse =
        withContext(Dispatchers.IO) { fetchJwt(repo) }

    override suspend fun userVerificationChallenge(reason: UserVerificationProvider.ChallengeReason): UserVerificationToken {
        val start = System.currentTimeMillis()
        // Nothing in this class resets the count, so it grows across challenges; with a maximum of
        // 3 and a start of 0, the third challenge delays and, lacking a cached JWT, skips
        // fetching.
        repo.jwtRetries = repo.jwtRetries + 1
        logger.log("Q_MR_4J0 userVerificationChallenge() reason=$reason; retried ${repo.jwtRetries} times; current JWT: ${if (repo.jwt != null) "present" else "null"}")
        // Back off once the retry limit has been reached
        if (repo.jwtRetries >= repo.readJwtMaxdRetriesOf()) {
            logger.log("Q_MR_4J1 delay(${repo.readJwtDelayOf()})")
            delay(repo.readJwtDelayOf())
        }
        val jwt = try {
            // A cached JWT is returned as is, even past the retry limit, so a fetch only happens
            // when repo.jwt is null.
            repo.jwt?.let { it }
                ?: run {
                    // A new JWT is only requested below the retry limit, with a valid session and a non-MBO account
                    if (repo.jwtRetries < repo.readJwtMaxdRetriesOf() && repo.sessionManager.isSessionValid() && !repo.macUserAccountEnvironment.isMbo()) {
                        val jwtResponse = getJwt()
                        val jwtToken = jwtResponse.response.jwtToken
                        repo.jwtErrorTime = System.currentTimeMillis()
                        jwtToken
                    } else {
                        null
                    }
                }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the catch-all below
            // would swallow it.
            throw e
        } catch (e: Throwable) {
            Logger.logCatchAll("Q_MR_4J2 getJwt() error: $e")
            null
        }
        repo.jwt = jwt
        logger.log("Q_MR_4J6 [+${System.currentTimeMillis() - start}ms] userVerificationChallenge() done; jwt=${if (repo.jwt != null) "obtained" else "null"}")
        // With no JWT, the SDK gets the literal "invalid jwt" instead of null.
        return UserVerificationToken(
            UserVerificationToken.UserVerificationType.JWT,
            repo.jwt ?: "invalid jwt"
        )
    }
}
