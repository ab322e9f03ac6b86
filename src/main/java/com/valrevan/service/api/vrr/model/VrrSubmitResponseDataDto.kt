package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired
import java.io.Serializable

/**
 * The data of a rate review submission; response is null when the service sent none. A non-null
 * activityId names the MFA challenge to pass before the submission takes effect.
 */
data class VrrSubmitResponseDataDto(
    @SerializedName("response") val response: VrrSubmitResponseDto? = null,
    @SerializedName("activity_id") override val activityId: String? = null,
    @SerializedName("challenge_required") override val challengeRequired: Boolean? = null
) : Serializable, MfaChallengeRequired
