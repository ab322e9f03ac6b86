/*
 * Serializable mac and alias, both nullable and defaulting to null, so an empty instance is valid.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class RelatedUsers(
    val mac: String? = null,
    val alias: String? = null
): Serializable
