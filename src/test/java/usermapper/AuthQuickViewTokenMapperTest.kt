/*
 * Checks that AuthQuickViewTokenMapper keeps absent optional fields as null and refuses a response
 * without an access token.
 */
package usermapper

import app.errors8.MessageException
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseDto
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AuthQuickViewTokenMapperTest {
    private val mapper = AuthQuickViewTokenMapper()

    @Test
    fun keepsMissingOptionalFieldsMissing() {
        // Only the access token and scope are set; the refresh token and mac must stay null rather
        // than take defaults.
        val token = mapper.toQuickViewToken(
            OAuthQuickViewTokenResponseWrapperDto(OAuthQuickViewTokenResponseDto(accessToken = "access", scope = "QUICK_VIEW"))
        )

        assertEquals("access", token.accessToken)
        assertEquals("QUICK_VIEW", token.scope)
        assertNull(token.refreshToken)
        assertNull(token.mac)
    }

    @Test(expected = MessageException::class)
    fun refusesATokenWithoutAccessToken() {
        // A mac alone is not enough; the missing access token must raise MessageException.
        mapper.toQuickViewToken(OAuthQuickViewTokenResponseWrapperDto(OAuthQuickViewTokenResponseDto(mac = "mac-1")))
    }
}
