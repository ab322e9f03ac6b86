/*
 * Converts a refresh token response into NTB token details.
 */
@file:JvmName("AuthRefreshTokenKt")

package au.com.valrevan.repository.user.model

import au.com.valrevan.repository.ntb.model.NtbTokenDetails

/**
 * Null scope and refresh token become empty strings and null expiries become 0, while a
 * non-numeric expiry throws NumberFormatException.
 */
fun AuthRefreshToken.toNtbTokenDetails() =
    NtbTokenDetails(
        accessToken,
        scope.orEmpty(),
        expiresIn?.toLong() ?: 0L,
        refreshToken.orEmpty(),
        refreshTokenExpiresIn?.toLong() ?: 0L,
        mac
    )
