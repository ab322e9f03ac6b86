/*
 * Serializable holder of a user's details; only relatedUsers has no default, so callers must
 * always supply it.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class UserDetailsResponse(
    val mac: String? = null,
    val alias: String? = null,
    val isRegistered: Boolean? = null,
    val hasRelatedUsersError: Boolean = false,
    val relatedUsers: List<RelatedUsers>
) : Serializable
