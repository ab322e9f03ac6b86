package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * The answer to a password change; a non-null activityId names the MFA challenge to pass before
 * the new password takes effect.
 */
data class ChangePasswordResponseDto(
    @SerializedName("activityId") override val activityId: String? = null,
    @SerializedName("challengeRequired") override val challengeRequired: Boolean? = null
) : MfaChallengeRequired
