package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A challenge the server has started for an activity: its id, the attempts left before a soft or
 * hard lock, and for Q_AND_A the questions to answer.
 */
data class MfaChallengeDto(
    @SerializedName("challenge_id")
    val challengeId: String? = null,
    @SerializedName("challenge_soft_lock_attempts_remaining")
    val challengeSoftLockAttemptsRemaining: Int = 0,
    @SerializedName("challenge_hard_lock_attempts_remaining")
    val challengeHardLockAttemptsRemaining: Int = 0,
    @SerializedName("questions")
    val questions: List<MfaQuestionDto>? = null
) : Serializable
