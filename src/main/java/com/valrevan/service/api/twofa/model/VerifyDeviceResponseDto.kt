package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * The answer to a device verification request; a non-null activityId names the MFA challenge to
 * pass first.
 */
data class VerifyDeviceResponseDto(
    @SerializedName("activityId") override val activityId: String? = null,
    @SerializedName("challengeRequired") override val challengeRequired: Boolean? = null
) : MfaChallengeRequired
