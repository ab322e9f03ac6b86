/*
 * Product offer list contract: toggle progress, errors, placeholder and retry, show or clear
 * ProductOffer lists, and preselect a mortgage account by resource id.
 */
package app.offers.ui

import app.inject.offers.OffersInjectable
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.offers.model.ProductOffer

interface ProductOfferView : MvpView, OffersInjectable {
    fun showProgressBar()
    fun hideProgressBar()
    fun showErrorState(errorStateModelItem: ErrorStateModelItem)
    fun showOfferDetails()
    fun showPlaceholder()
    fun showRetryButton()
    fun showOfferList(offers: List<ProductOffer>)
    fun clearOffers()
    fun hideOffers()
    fun showNoOffers()
    fun preselectMortgageAccount(preselectedMortgageAccountResourceId: String)
    /**
     * Reports the selected offer as an Int position, read on demand rather than pushed.
     */
    fun getSelectedOfferIndex(): Int
}
