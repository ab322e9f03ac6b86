/*
 * Quick-view token response in which only the access token is non-null.
 */
package au.com.valrevan.repository.user.model

data class AuthQuickViewToken(
    val tokenType: String?,
    val accessToken: String,
    val scope: String?,
    val expiresIn: String?,
    val refreshToken: String?,
    val refreshTokenExpiresIn: String?,
    val mac: String?
)
