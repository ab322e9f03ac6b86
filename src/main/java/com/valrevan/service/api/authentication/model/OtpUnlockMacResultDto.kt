package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to an unlock SMS request: the challenge that the unlock call must name.
 */
data class OtpUnlockMacResultDto(
    @SerializedName("challengeId")
    val challengeId: String? = null
)
