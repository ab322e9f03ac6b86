/*
 * Holds the access and refresh tokens from a verification, with an optional status, scope and
 * expiry values.
 */
package au.com.valrevan.repository.threefa.model

import java.io.Serializable

data class ThreeFaVerificationStatus(
    val status: String? = null,
    val accessToke: String,
    val refreshToken: String,
    val scope: String? = null,
    val expiresIn: Long? = 599,
    val refreshTokenExpiresIn: Long? = 34186697
) : Serializable
