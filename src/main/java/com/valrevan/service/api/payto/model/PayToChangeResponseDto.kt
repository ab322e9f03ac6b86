package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * The answer to a mandate change; a non-null activityId names the MFA challenge to pass before the
 * change takes effect.
 */
data class PayToChangeResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("activity_id") override val activityId: String? = null,
    @SerializedName("challenge_required") override val challengeRequired: Boolean? = null
) : MfaChallengeRequired
