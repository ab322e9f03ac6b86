/*
 * Serializable offer disclaimer for one product family, whose links default to none.
 */
package au.com.valrevan.repository.disclaimer.model

import java.io.Serializable

data class OfferDisclaimer(
    val productFamily: String,
    val text: String,
    val links: List<DisclaimerLink> = emptyList()
) : Serializable
