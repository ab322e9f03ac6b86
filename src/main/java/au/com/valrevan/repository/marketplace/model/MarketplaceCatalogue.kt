package au.com.valrevan.repository.marketplace.model

import app.core.TimedResponse

/**
 * The gift card suppliers on offer. isDiscountAvailable says whether the user can buy at the
 * suppliers' discount (some account can pay cash); it is false until that is known.
 */
data class MarketplaceCatalogue(
    val giftCardCatalogue: List<Supplier>,
    val isDiscountAvailable: Boolean = false
) : TimedResponse() {
    override var timeReceived: Long = TimedResponse.now()
}
