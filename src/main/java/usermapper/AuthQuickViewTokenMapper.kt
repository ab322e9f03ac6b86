/*
 * Builds an AuthQuickViewToken from the data of an OAuth quick view token response, copying its
 * fields in order. It throws MessageException when the access token is null.
 */
package usermapper

import app.errors8.MessageException
import au.com.valrevan.repository.user.model.AuthQuickViewToken
import com.valrevan.service.api.authentication.model.OAuthQuickViewTokenResponseWrapperDto

class AuthQuickViewTokenMapper {
    /**
     * run makes the data object the receiver, so the bare names here read its fields.
     */
    fun toQuickViewToken(dto: OAuthQuickViewTokenResponseWrapperDto) = dto.data.run {
        AuthQuickViewToken(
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
