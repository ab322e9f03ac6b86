package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The answer to a request for an SMS one-time code: the challenge sent and how many attempts are
 * left before the soft and hard locks. Every field defaults to null, so any may be missing.
 */
data class SendOtpSmsResponseDto(
    @SerializedName("channel")
    val channel: String? = null,

    @SerializedName("challenge_id")
    val challengeId: String? = null,

    @SerializedName("challenge_attempt_count")
    val challengeAttemptCount: Long? = null,

    @SerializedName("challenge_soft_lock_attempts_remaining")
    val challengeSoftLockAttemptsRemaining: Long? = null,

    @SerializedName("challenge_hard_lock_attempts_remaining")
    val challengeHardLockAttemptsRemaining: Long? = null,

    @SerializedName("server_timestamp")
    val serverTimestamp: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("last_otp_send_time")
    val lastOtpSendTimeString: String? = null,

    @SerializedName("lock_expiry_time")
    val lockExpiryTimeString: String? = null,

    @SerializedName("softlock_expiry_timestamp")
    val softLockExpiryTimestamp: Long? = null,

    @SerializedName("failure_count")
    val failureCount: Long? = null,

    @SerializedName("soft_lock_count")
    val softLockCount: Long? = null,

    @SerializedName("last_otp_send_time_ms")
    val lastOtpSendTime: Long? = null
) : Serializable
