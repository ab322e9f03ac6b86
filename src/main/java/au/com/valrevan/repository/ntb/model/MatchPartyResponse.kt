/*
 * Serializable result of matching a party: input hash, match flag, matched group and lead id.
 */
package au.com.valrevan.repository.ntb.model

import java.io.Serializable

data class MatchPartyResponse (
    val searchUserInputHash: String? = null,
    val isMatched: Boolean = false,
    val matchedGroup: String? = null,
    val leadId: String? = null
    ) : Serializable
