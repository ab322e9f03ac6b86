/*
 * Public offers share this shape: the list defaults to empty and the receive time is stamped at
 * construction.
 */
package au.com.valrevan.repository.offers.model

import app.core.TimedResponse

data class PublicProductOfferListModel(
	val list: List<ProductOffer> = emptyList(),
	override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse()
