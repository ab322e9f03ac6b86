/*
 * Serializable pairing of an account id with its environment name.
 */
package au.com.valrevan.repository.useraccount.model

import java.io.Serializable

data class UserAccountEnvironment(
        val id: String,
        val environment: String
) : Serializable
