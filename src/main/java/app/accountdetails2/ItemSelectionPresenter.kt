/*
 * Declares a presenter for ProductOfferView that handles item selection by position and advancing.
 */
package app.accountdetails2

import app.offers.ui.ProductOfferView
import au.com.valrevan.mvp.Presenter

abstract class ItemSelectionPresenter : Presenter<ProductOfferView>() {
    abstract fun onNext()
    abstract fun onItemSelected(position: Int)
}
