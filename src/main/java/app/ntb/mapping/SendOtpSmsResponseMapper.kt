/*
 * Copies each field of an OTP SMS send-response DTO into the repository SendOtpSmsResponse by
 * name, with no conversion or defaults.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.SendOtpSmsResponse

import com.valrevan.service.api.ntb.model.SendOtpSmsResponseDto

/**
 * Mapper between SendOtpSmsResponseDto and SendOtpSmsResponse
 */
class SendOtpSmsResponseMapper {

    /**
     * Nulls pass through unchanged. The challenge id, attempt count, soft and hard lock attempts
     * remaining, failure and soft-lock counts, and lock expiry values are all copied as received.
     * Both lastOtpSendTimeString and lastOtpSendTime are carried across.
     */
    fun toSendOtpSmsResponse(dto: SendOtpSmsResponseDto): SendOtpSmsResponse =
        SendOtpSmsResponse(channel = dto.channel,
                           challengeId = dto.challengeId,
                           challengeAttemptCount = dto.challengeAttemptCount,
                           challengeSoftLockAttemptsRemaining = dto.challengeSoftLockAttemptsRemaining,
                           challengeHardLockAttemptsRemaining = dto.challengeHardLockAttemptsRemaining,
                           serverTimestamp = dto.serverTimestamp,
                           status = dto.status,
                           lastOtpSendTimeString = dto.lastOtpSendTimeString,
                           lockExpiryTimeString = dto.lockExpiryTimeString,
                           softLockExpiryTimestamp = dto.softLockExpiryTimestamp,
                           failureCount = dto.failureCount,
                           softLockCount = dto.softLockCount,
                           lastOtpSendTime = dto.lastOtpSendTime)
}
