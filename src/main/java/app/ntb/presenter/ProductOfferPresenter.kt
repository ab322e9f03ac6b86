/*
 * Abstract presenter for AddressSelectionView that reloads and opens a product offer by integer
 * id.
 */
package app.ntb.presenter

import app.ntb.view.AddressSelectionView
import au.com.valrevan.mvp.Presenter

abstract class ProductOfferPresenter : Presenter<AddressSelectionView>() {
    abstract fun reload()
    abstract fun openProductOffer(id: Int)
}
