/*
 * Converts a token response DTO into NtbTokenDetails, rejecting any response that lacks an access
 * token, scope or refresh token.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbTokenDetails

import com.valrevan.service.api.ntb.model.NtbTokenResponseDto

import app.errors8.MessageException

class TokenDetailsMapper {
    /**
     * A missing required value throws MessageException, checked in the order access token, scope,
     * refresh token. A missing expiry becomes 0 instead of failing, and macId and productId are
     * copied even when null.
     */
    fun toTokenDetails(tokenList: NtbTokenResponseDto): NtbTokenDetails {
        return NtbTokenDetails(
            accessToken = tokenList.accessToken ?: throw MessageException("accessToken cannot be null"),
            scope = tokenList.scope ?: throw MessageException("scope cannot be null"),
            expiresIn = tokenList.expiresIn ?: 0,
            refreshToken = tokenList.refreshToken ?: throw MessageException("refreshToken cannot be null"),
            refreshTokenExpiresIn = tokenList.refreshTokenExpiresIn ?: 0,
            macId = tokenList.macId,
            productId = tokenList.productId)
    }
}
