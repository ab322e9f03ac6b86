package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * The tokens of a new-to-bank session. scope tells how far the applicant has got (for example
 * NTB_UNVERIFIED, REGISTRATION, FULL_VIEW); the expiries are in seconds.
 */
data class NtbTokenDetails(
    val accessToken: String,
    val scope: String,
    val expiresIn: Long,
    val refreshToken: String,
    val refreshTokenExpiresIn: Long,
    val macId: String? = null,
    val productId: String? = null,
) : Serializable
