package au.com.valrevan.repository.ntb.model

import app.errors8.MessageException
import com.valrevan.service.api.authentication.model.OAuthAccessTokenResponseDto

/**
 * The new-to-bank session's tokens from an auth-code exchange. A missing access token throws
 * MessageException, as the access-token mapper does; other missing values become empty or 0L, and a
 * non-numeric expiry throws NumberFormatException.
 */
fun OAuthAccessTokenResponseDto.toNtbTokenDetails() =
    NtbTokenDetails(
        accessToken ?: throw MessageException("accessToken is missing"),
        scope.orEmpty(),
        expiresIn?.toLong() ?: 0L,
        refreshToken.orEmpty(),
        refreshTokenExpiresIn?.toLong() ?: 0L,
        mac
    )
