/*
 * Serializable confirmation result holding a token, record and account ids, a first name and an
 * email, each nullable.
 */
package au.com.valrevan.repository.livechat.model

import java.io.Serializable

data class AoConfirmationResponse(
    val token: String?,
    val recordId: String?,
    val firstName: String?,
    val accountId: String?,
    val email: String?
) : Serializable
