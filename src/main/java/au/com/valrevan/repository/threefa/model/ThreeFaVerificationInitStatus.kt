/*
 * Holds the result of starting verification: a required accessToke plus optional status and scope,
 * with expiresIn defaulting to 599 when not given.
 */
package au.com.valrevan.repository.threefa.model

import java.io.Serializable

data class ThreeFaVerificationInitStatus(
    val status: String? = null,
    val accessToke: String,
    val scope: String? = null,
    val expiresIn: Long? = 599
) : Serializable
