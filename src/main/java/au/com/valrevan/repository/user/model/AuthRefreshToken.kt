/*
 * Refresh token response; only the access token is non-null, and the other fields may be null.
 */
package au.com.valrevan.repository.user.model

data class AuthRefreshToken(
    val tokenType: String?,
    val accessToken: String,
    val scope: String?,
    val expiresIn: String?,
    val refreshToken: String?,
    val refreshTokenExpiresIn: String?,
    val mac: String?
)
