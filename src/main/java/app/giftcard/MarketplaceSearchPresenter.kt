/*
 * Declares the contract for a marketplace search presenter bound to a SupplierView through the
 * Presenter base class. It holds no state or logic, so loading, category filtering, supplier
 * checks, transactions and gift card archiving all come from subclasses.
 */
package app.giftcard

import app.marketplace.view.SupplierView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import au.com.valrevan.repository.marketplace.model.Supplier

/**
 * Subclasses must implement every action below, because the class adds nothing beyond the
 * Presenter base.
 */
abstract class MarketplaceSearchPresenter : Presenter<SupplierView>() {
    abstract fun loadInitialItems()
    abstract fun onClick(position: Int)
    abstract fun refresh()
    abstract fun loadCategoryItems(category: String)
    abstract fun checkSupplier(supplier: Supplier, canPurchase: Boolean)
    abstract fun showTransaction(transaction: MarketplaceTransaction)
    abstract fun toggleGiftCardArchive(giftCardUrl: String, isArchived: Boolean)
    abstract fun showCategory(category: String)
    abstract fun clearSearch()
    abstract fun openGiftCard(giftCardUrl: String, isArchived: Boolean)
}
