/*
 * Gson body of mobile, challenge_id and otp_code, all three required non-null constructor values.
 */
package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ValidateOtpSmsDto(
    @SerializedName("mobile") val mobile: String,
    @SerializedName("challenge_id") val challengeId: String,
    @SerializedName("otp_code") val otpCode: String
) : Serializable
