/*
 * Builds an AuthAccessToken from the data of an OAuth access token response. It throws
 * MessageException when the access token is null.
 */
package usermapper

import app.errors8.MessageException
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AuthAccessToken
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseWrapperDto

class AuthAccessTokenMapper {
    fun toAccessToken(dto: OAuthAccessTokenResponseWrapperDto) = dto.data.run {
        // businessChannel is split on commas and trimmed, then each part is matched to a
        // UserBusinessChannel value ignoring case. Unknown names are dropped and repeats removed,
        // so " X, x " gives a single channel when some value equals "x". A null string is treated
        // as empty.
        AuthAccessToken(
            tokenType,
            this.accessToken ?: throw MessageException("accessToken is missing"),
            scope,
            expiresIn,
            refreshToken,
            refreshTokenExpiresIn,
            mac,
            (businessChannel ?: "").split(",").map { it.trim() }.mapNotNull { stringChannel ->
                UserBusinessChannel.values().firstOrNull {
                    it.value.equals(
                        stringChannel,
                        true
                    )
                }
            }.distinct()
        )
    }
}
