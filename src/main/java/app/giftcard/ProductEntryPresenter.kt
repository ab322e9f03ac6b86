/*
 * Declares the presenter contract for a purchase view: choosing products and accounts, entering or
 * clearing amounts, confirming, opening terms and exposing custom products as an Observable.
 */
package app.giftcard

import app.marketplace.view.PurchaseView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import io.reactivex.Observable
import java.math.BigDecimal

abstract class ProductEntryPresenter : Presenter<PurchaseView>() {

    abstract fun onPurchase()
    abstract fun selectAt(position: Int)
    abstract fun selectAccountAt(position: Int, cashbackAccount: Boolean)
    /**
     * Accepts a nullable account id together with a flag for whether the cashback account is being
     * chosen.
     */
    abstract fun selectAccount(accountId: String?, cashbackAccount: Boolean)
    abstract fun clearAmount()
    abstract fun enterAmount(amountEntered: BigDecimal?)
    abstract fun confirm()
    abstract fun openTerms(url: String)
    abstract fun getCustomProducts(): Observable<CustomSupplierProduct>
    abstract fun enterProductValue(productValue: BigDecimal)
}
