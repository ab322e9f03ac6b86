/*
 * Builds an AuthRefreshToken from the data of an OAuth refresh token response, copying the fields
 * positionally. A null access token raises MessageException.
 */
package usermapper

import app.errors8.MessageException
import au.com.valrevan.repository.user.model.AuthRefreshToken
import com.valrevan.service.api.authentication.model.OAuthRefreshTokenResponseWrapperDto

class AuthRefreshTokenMapper {
    /**
     * Inside run, the bare names refer to fields of dto.data. Only accessToken is checked for
     * null.
     */
    fun toRefreshToken(dto: OAuthRefreshTokenResponseWrapperDto) = dto.data.run {
        AuthRefreshToken(
            tokenType,
            this.accessToken ?: throw MessageException("accessToken is missing"),
            scope,
            expiresIn,
            refreshToken,
            refreshTokenExpiresIn,
            mac,
        )
    }
}
