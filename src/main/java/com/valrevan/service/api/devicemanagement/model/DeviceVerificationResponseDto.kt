/*
 * Verification result that implements MfaChallengeRequired by overriding activityId and
 * challengeRequired. Both are nullable and read from camelCase JSON keys.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

data class DeviceVerificationResponseDto(
    @SerializedName("activityId") override val activityId: String?,
    @SerializedName("challengeRequired") override val challengeRequired: Boolean?
): MfaChallengeRequired
