package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * A sent SMS one-time code challenge and its lock counts. Serializable, so it can be kept in the
 * screen's saved state.
 */
data class SendOtpSmsResponse(
        val channel: String? = null,
        val challengeId: String? = null,
        val challengeAttemptCount: Long? = null,
        val challengeSoftLockAttemptsRemaining: Long? = null,
        val challengeHardLockAttemptsRemaining: Long? = null,
        val serverTimestamp: String? = null,
        val status: String? = null,
        val lastOtpSendTimeString: String? = null,
        val lockExpiryTimeString: String? = null,
        val softLockExpiryTimestamp: Long? = null,
        val failureCount: Long? = null,
        val softLockCount: Long? = null,
        val lastOtpSendTime: Long? = null
) : Serializable
