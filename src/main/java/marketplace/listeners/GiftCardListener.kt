/*
 * Declares callbacks for a selected marketplace transaction, and for gift cards identified by URL
 * together with an archived flag.
 */
package marketplace.listeners

import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction

interface GiftCardListener {
    fun onTransactionSelected(transaction: MarketplaceTransaction)
    fun onGiftCardArchiveToggled(giftCardUrl: String, isArchived: Boolean)
    fun onGiftCardStatusChanged(giftCardUrl: String, isArchived: Boolean)
}
