/*
 * Base for AccountCardView presenters, requiring each to implement dismiss.
 */
package app.accountdetails2

import app.offers.ui.AccountCardView
import au.com.valrevan.mvp.Presenter

abstract class OfferBasePresenter : Presenter<AccountCardView>() {

    abstract fun dismiss()
}
