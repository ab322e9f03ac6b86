/*
 * Checks that SendOtpSmsResponseMapper copies every field of the SMS OTP response. The Int counts
 * and times come out as Longs, and the timestamp strings pass through unparsed.
 */
package app.ntb.mapping

import com.valrevan.service.api.ntb.model.SendOtpSmsResponseDto
import org.junit.Assert.assertEquals
import org.junit.Test

class SendOtpSmsResponseMapperTest {

    @Test
    fun toSendOtpSmsResponseCarriesTheChallengeAndLockCounts() {
        // Most numeric fields get different values, so a swap between them shows up in an
        // assertion.
        val dto = SendOtpSmsResponseDto(
            channel = "sms",
            challengeId = "challenge-7",
            challengeAttemptCount = 2,
            challengeSoftLockAttemptsRemaining = 1,
            challengeHardLockAttemptsRemaining = 4,
            serverTimestamp = "2024-05-01T10:00:00.000+10:00",
            status = "NORMAL",
            lastOtpSendTimeString = "2024-05-01T09:59:00.000+10:00",
            lockExpiryTimeString = "2024-05-01T10:01:00.000+10:00",
            softLockExpiryTimestamp = 61_000,
            failureCount = 3,
            softLockCount = 1,
            lastOtpSendTime = 1_000
        )

        val response = SendOtpSmsResponseMapper().toSendOtpSmsResponse(dto)

        assertEquals("sms", response.channel)
        assertEquals("challenge-7", response.challengeId)
        // The expected values are Longs, so the check holds only if the response keeps these
        // counts as longs.
        assertEquals(2L, response.challengeAttemptCount)
        assertEquals(1L, response.challengeSoftLockAttemptsRemaining)
        assertEquals(4L, response.challengeHardLockAttemptsRemaining)
        // The timestamp strings are copied verbatim, offset included.
        assertEquals("2024-05-01T10:00:00.000+10:00", response.serverTimestamp)
        assertEquals("NORMAL", response.status)
        assertEquals("2024-05-01T09:59:00.000+10:00", response.lastOtpSendTimeString)
        assertEquals("2024-05-01T10:01:00.000+10:00", response.lockExpiryTimeString)
        assertEquals(61_000L, response.softLockExpiryTimestamp)
        assertEquals(3L, response.failureCount)
        assertEquals(1L, response.softLockCount)
        assertEquals(1_000L, response.lastOtpSendTime)
    }
}
