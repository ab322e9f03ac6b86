/*
 * Serializable PayID registration notice text plus links, which default to none.
 */
package au.com.valrevan.repository.disclaimer.model

import java.io.Serializable

data class NppRegistrationDisclaimer(
    val text: String,
    val links: List<DisclaimerLink> = emptyList()
) : Serializable
