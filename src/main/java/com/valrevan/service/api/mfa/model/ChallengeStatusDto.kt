/*
 * Gson model of an MFA challenge's attempt and failure counts, soft-lock state and server
 * timestamps, with the timestamps kept as strings. Every parameter has a default, so Kotlin also
 * generates a no-argument constructor, which gives zero counts, null times and status NORMAL.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class ChallengeStatusDto(
    @SerializedName("challenge_attempt_count")
    val challengeAttemptCount: Int = 0,
    @SerializedName("failure_count")
    val challengeFailedCount: Int = 0,
    @SerializedName("last_failure_time")
    val lastFailureTime: String? = null,
    @SerializedName("server_timestamp")
    val serverTimestamp: String? = null,
    @SerializedName("last_otp_send_time")
    val lastOtpSendTime: String? = null,
    @SerializedName("softlock_expiry_timestamp")
    val softLockExpiryTimestamp: String? = null,
    @SerializedName("soft_lock_count")
    val softLockCount: Int = 0,
    @SerializedName("status")
    val status: String = STATUS_NORMAL
) {

    companion object {
        const val STATUS_NORMAL = "NORMAL"
    }
}
