package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body that confirms an MFA challenge: an SMS, push or rolling code goes in otpCode, security
 * question answers in answers; challengeId names the challenge being answered.
 */
data class MfaConfirmationDto(
    @SerializedName("otp_code")
    val otpCode: String? = null,
    @SerializedName("challenge_id")
    val challengeId: String? = null,
    @SerializedName("answers")
    val answers: List<MfaAnswerDto>? = null
) : Serializable
