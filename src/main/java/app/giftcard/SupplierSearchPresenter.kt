/*
 * Declares the presenter contract for supplier search: searching by text and showing a supplier
 * together with a flag for whether it can be purchased.
 */
package app.giftcard

import app.marketplace.view.SupplierItemView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.marketplace.model.Supplier

abstract class SupplierSearchPresenter : Presenter<SupplierItemView>() {
    abstract fun search(searchString: String)
    abstract fun showSupplier(supplier: Supplier, canPurchase: Boolean)
}
