/*
 * Pairs the eligibility list with its receive time, which is stamped at construction unless one is
 * given.
 */
package au.com.valrevan.repository.offers.model

import app.core.TimedResponse

data class ProductOfferEligibilityListModel (
	val productOfferEligibilityList: List<ProductOfferEligibility>,
	override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse()
