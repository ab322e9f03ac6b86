/*
 * Serializable pair of a required mac string and an optional alias.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class PasswordState(
    val mac: String,
    val alias: String?
): Serializable
