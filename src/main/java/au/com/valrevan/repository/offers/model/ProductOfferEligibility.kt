/*
 * Eligibility of one product or family; every field has a default, with eligible defaulting to
 * false.
 */
package au.com.valrevan.repository.offers.model

data class ProductOfferEligibility(
	val productId: String? = null,
	val productFamily: String? = null,
	val eligible: Boolean = false
)
