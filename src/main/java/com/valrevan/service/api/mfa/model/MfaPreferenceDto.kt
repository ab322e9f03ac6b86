package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One challenge type the user may use for an activity (a ChallengeType id) with its priority; a
 * lower priority is offered first.
 */
data class MfaPreferenceDto(
    @SerializedName("challenge_type")
    val challengeType: String? = null,
    @SerializedName("priority")
    val priority: Int? = null
) : Serializable
