package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * The answer to a PayID registration; a non-null activityId names the MFA challenge to pass first.
 */
data class RegisterNppResponseDto(
    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("activity_id")
    override val activityId: String? = null,

    @field:SerializedName("challenge_required")
    override val challengeRequired: Boolean? = null
) : MfaChallengeRequired
