/*
 * Holds the offer list, empty by default, stamped with its receive time at construction.
 */
package au.com.valrevan.repository.offers.model

import app.core.TimedResponse

data class ProductOfferListModel(
	val list: List<ProductOffer> = emptyList(),
	override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse()
