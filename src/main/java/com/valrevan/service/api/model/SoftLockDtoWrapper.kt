/*
 * Gson shape of a soft-lock answer, a data object holding the expiry timestamp and last OTP send
 * time as raw strings.
 */
package com.valrevan.service.api.model

import com.google.gson.annotations.SerializedName

data class SoftLockDtoWrapper(
    @SerializedName("data") val data: SoftLockDto
) {

    data class SoftLockDto(
        @SerializedName("softlock_expiry_timestamp") val softlockExpiryTimestamp: String,
        @SerializedName("last_otp_send_time") val lastOtpSendTime: String
    )
}
