package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body that starts a challenge of one type (a ChallengeType id such as "SMS") for an activity.
 */
data class MfaChallengeRequestDto(
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("challenge_type")
    val challengeType: String? = null
) : Serializable
