/*
 * One address search result with an id, a display label and a PO box flag.
 */
package au.com.valrevan.repository.profile.model

import java.io.Serializable

data class AddressSuggestion(
    val id: String,
    val label: String,
    val isPoBox: Boolean
) : Serializable
