/*
 * Carries an access token response with the user's business channels, and derives a narrowed
 * channel list and an NTB scope flag from them.
 */
package au.com.valrevan.repository.user.model

import au.com.valrevan.repository.support.model.UserBusinessChannel

import java.io.Serializable

data class AuthAccessToken(
    val tokenType: String?,
    val accessToken: String?,
    val scope: String?,
    val expiresIn: String?,
    val refreshToken: String?,
    val refreshTokenExpiresIn: String?,
    val mac: String?,
    val businessChannel: List<UserBusinessChannel>
) : Serializable {

    /**
     * Recomputed on each read; keeps only PB and BB entries, in their original order.
     */
    val mBankingSupportedBusinessChannels: List<UserBusinessChannel>
        get() = businessChannel.filter {
            additionalSupportedBusinessChannel.contains(it)
        }

    /**
     * Matches case-insensitively; a null scope gives false.
     */
    fun isNtbScope() = scope?.trim()?.contains("NTB_ACCESS", true) == true
}

private val additionalSupportedBusinessChannel = listOf(UserBusinessChannel.PB, UserBusinessChannel.BB)
