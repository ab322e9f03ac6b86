/*
 * Soft-lock window in milliseconds that opens at the last OTP send and closes at expiry.
 */
package com.valrevan.service.api.model

import java.io.Serializable

data class SoftLockData(
        val softlockExpiryMs: Long,
        val lastOtpSendTime: Long
) :
        Serializable {

    val startInMs: Long
        get() = lastOtpSendTime

    val endInMs: Long
        get() = softlockExpiryMs
}
