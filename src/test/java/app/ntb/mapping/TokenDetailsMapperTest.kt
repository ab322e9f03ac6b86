/*
 * Checks TokenDetailsMapper on a complete token response, on null expiries and on a missing
 * refresh token. It also checks the user and party readiness mappers, whose defaults for absent
 * flags are opposite.
 */
package app.ntb.mapping

import app.errors8.MessageException
import com.valrevan.service.api.ntb.model.NtbPartyReadinessDto
import com.valrevan.service.api.ntb.model.NtbTokenResponseDto
import com.valrevan.service.api.ntb.model.NtbUserReadinessDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenDetailsMapperTest {

    /**
     * Every field is set so each test can null out one field with copy().
     */
    private val complete = NtbTokenResponseDto(
        accessToken = "access",
        scope = "REGISTRATION",
        expiresIn = 3599L,
        refreshToken = "refresh",
        refreshTokenExpiresIn = 7199L,
        macId = "mac-1",
    )

    @Test
    fun aCompleteResponseBecomesTheSessionTokens() {
        val details = TokenDetailsMapper().toTokenDetails(complete)

        assertEquals("access", details.accessToken)
        assertEquals("REGISTRATION", details.scope)
        assertEquals(3599L, details.expiresIn)
        assertEquals(7199L, details.refreshTokenExpiresIn)
        assertEquals("mac-1", details.macId)
    }

    @Test
    fun missingExpiriesBecomeZero() {
        val details = TokenDetailsMapper().toTokenDetails(complete.copy(expiresIn = null, refreshTokenExpiresIn = null))

        // A null expiry maps to 0 rather than failing.
        assertEquals(0L, details.expiresIn)
        assertEquals(0L, details.refreshTokenExpiresIn)
    }

    @Test(expected = MessageException::class)
    fun aResponseWithoutRefreshTokenIsRejected() {
        // Unlike the expiries, the refresh token is required, so null throws MessageException.
        TokenDetailsMapper().toTokenDetails(complete.copy(refreshToken = null))
    }

    @Test
    fun missingReadinessFlagsCountAsDoneForAUserAndAsNotDoneForAParty() {
        val user = UserReadinessMapper().toUserReadiness(NtbUserReadinessDto())

        // On the user mapper, every flag left null on the DTO reads as true.
        assertTrue(user.existingParty && user.amlFlag && user.tfnProvided && user.occupationProvided && user.validCrsStatus)

        val party = NtbPartyReadinessMapper().toReadiness(NtbPartyReadinessDto())

        // The same all-null input reads as false on every party flag, so a missing flag means the
        // opposite in the two mappers.
        assertFalse(party.existingParty || party.amlFlag || party.tfnProvided || party.occupationProvided || party.validCrsStatus)
    }
}
