package au.com.valrevan.repository.user.model

import java.io.Serializable

/**
 * One token renewal, as TokensLogger records it: the token's type and value, when it expires (in
 * milliseconds and as readable text), what caused the renewal and any extra detail.
 */
data class TokenEntry(
    val type: String?,
    val accessToken: String?,
    val expirationTime: Long,
    val expirationDate: String?,
    val cause: String?,
    val extra: String?
) : Serializable
