package app.giftcard

import app.marketplace.view.SupplierDetailView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.marketplace.model.Supplier

abstract class CataloguePresenterBase : Presenter<SupplierDetailView>() {
    /**
     * Subclasses decide what selecting a supplier does, given canPurchase.
     */
    abstract fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean)
}
