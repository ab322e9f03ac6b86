/*
 * Declares the contract for turning error codes or throwables into user-facing messages, plus
 * helpers that read the JSON body carried by MacServiceThrowable subtypes. extractErrorBody pulls
 * an Error out of that body. extractSoftLockData returns an expiry and a last OTP send time, and
 * locks for one minute from now when the body gives no usable expiry or mock mode is on.
 * makeUserFriendly hands the throwable to a ServiceErrorHandler.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.SoftLockData
import com.valrevan.service.api.model.SoftLockDtoWrapper
import app.util3.DateUtils.parseCalendar
import serialization2.Serializer

interface ServiceErrorHandler {
    /**
     * Returns the error message for the given [code].
     */
    fun getErrorMessage(code: String, description: String? = null): String

    /**
     * Returns the error message for the given [throwable], with [defaultErrorMessage] as its default.
     */
    fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String? = null): String
}

/**
 * 60,000 ms, the lock length used whenever no server expiry is available.
 */
private const val ONE_MINUTE = 60000L

/**
 * Returns null for any throwable that is not a MacServiceThrowable, or that has no body.
 */
internal fun Throwable.extractErrorBody(serializer: Serializer): Error? {
    var error: Error? = null

    if (this is MacServiceThrowable) {
        this.body?.let {
            error = serializer.deserialize(MFAPayloadNewErrorObjectResponse::class.java, it).error
        }
    }
    return error
}

/**
 * Returns null unless the throwable is a BusinessMacServiceThrowable; for that type it never
 * returns null.
 */
internal fun Throwable.extractSoftLockData(
    serialiser: Serializer,
    isMock: Boolean
): SoftLockData? {
    var softLockData: SoftLockData? = null
    // Read once, so the mock and the default lock windows both start from the same instant.
    val current = System.currentTimeMillis()

    if (this is BusinessMacServiceThrowable) {
        this.body?.let { bodyString ->
            serialiser.deserialize(SoftLockDtoWrapper::class.java, bodyString)?.let {
                val softLockTimeStamp =
                    parseCalendar(
                        it.data.softlockExpiryTimestamp,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                    )?.timeInMillis
                // If the last send time is missing or cannot be parsed, the clock at this point is
                // used instead.
                val lastOtpSentTime =
                    parseCalendar(
                        it.data.lastOtpSendTime,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                    )?.timeInMillis ?: System.currentTimeMillis()
                // Mock mode ignores the parsed timestamps, e.g. with current 1,000,000 the lock
                // expires at 1,060,000 and the last send time is 1,000,000.
                if (isMock) {
                    softLockData = SoftLockData(
                        softlockExpiryMs = current + ONE_MINUTE,
                        lastOtpSendTime = current
                    )
                } else if (softLockTimeStamp != null) {
                    softLockData = SoftLockData(
                        softlockExpiryMs = softLockTimeStamp,
                        lastOtpSendTime = lastOtpSentTime
                    )
                }
            }
        }
        // Without usable soft lock details, lock for one minute from now
        if (softLockData == null) {
            softLockData = SoftLockData(
                softlockExpiryMs = ONE_MINUTE + current,
                lastOtpSendTime = current
            )
        }
        return softLockData
    }
    return null
}

/**
 * Has the same shape as the default lock in extractSoftLockData, but the caller can pass another
 * duration, e.g. 30000L gives an expiry 30 seconds after now.
 */
internal fun getFallbackServiceSoftLockData(
    durationInMs: Long = 60000L
): SoftLockData {
    val current = System.currentTimeMillis()
    return SoftLockData(
        softlockExpiryMs = current + durationInMs,
        lastOtpSendTime = current
    )
}

/**
 * Calls the getErrorMessage(throwable) overload, so its defaultErrorMessage stays null.
 */
fun Throwable.makeUserFriendly(with: ServiceErrorHandler): String {
    return with.getErrorMessage(this)
}
