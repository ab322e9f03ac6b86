package au.com.valrevan.repository.marketplace.model

import app.core.TimedResponse

/**
 * A gift card's live details, fetched by its order reference: the remaining balance, when it
 * expires and where its balance can be checked. Every field may be absent, so an empty Details
 * stands for a card with no details returned. Serializable, as MarketplaceTransaction holds it.
 */
data class Details(
    val balance: String? = null,
    val expiryDate: String? = null,
    val orderUrl: String? = null
) : TimedResponse() {
    override var timeReceived: Long = TimedResponse.now()
}
