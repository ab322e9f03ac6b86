/*
 * Checks that AuthRefreshTokenMapper copies every field of the response into AuthRefreshToken and
 * refuses one without an access token.
 */
package usermapper

import app.errors8.MessageException
import au.com.valrevan.repository.user.model.AuthRefreshToken
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseDto
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthRefreshTokenMapperTest {
    private val mapper = AuthRefreshTokenMapper()

    @Test
    fun copiesEveryFieldInPlace() {
        // Every field has a distinct value, so a swapped field fails the equality check; the
        // expiry values are strings and stay strings.
        val dto = OAuthRefreshTokenResponseWrapperDto(
            OAuthRefreshTokenResponseDto(
                tokenType = "Bearer",
                accessToken = "access",
                scope = "BANKING",
                expiresIn = "300",
                refreshToken = "refresh",
                refreshTokenExpiresIn = "3600",
                mac = "mac-1"
            )
        )

        // The positional order is token type, access token, scope, expiry, refresh token, refresh
        // expiry, mac.
        assertEquals(
            AuthRefreshToken("Bearer", "access", "BANKING", "300", "refresh", "3600", "mac-1"),
            mapper.toRefreshToken(dto)
        )
    }

    @Test(expected = MessageException::class)
    fun refusesATokenWithoutAccessToken() {
        // A refresh token without an access token must still raise MessageException.
        mapper.toRefreshToken(OAuthRefreshTokenResponseWrapperDto(OAuthRefreshTokenResponseDto(refreshToken = "refresh")))
    }
}
