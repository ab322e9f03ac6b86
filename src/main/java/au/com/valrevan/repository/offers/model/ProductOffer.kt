package au.com.valrevan.repository.offers.model

import au.com.valrevan.repository.disclaimer.model.OfferDisclaimer
import java.io.Serializable

/**
 * newImageRequired is the only var, so it can change after the offer is built.
 */
data class ProductOffer(
	val productId: String,
	val productFamily: String,
	val headline: Headline? = null,
	val disclaimers: List<String>,
	val features: List<Feature>,
	val eligibility: Boolean,
	val tnc: OfferDisclaimer?,
	var newImageRequired: Boolean = false,
	/** The lines shown under the offer's headline, where the offer replaces them (3FA). */
	val upfrontDescriptions: List<String>? = null,
) : Serializable
