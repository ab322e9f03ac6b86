/*
 * Declares what a PayId entry screen's presenter must supply, typed to PayIdView through the
 * Presenter base. This covers PayId input and search, nickname focus, picking a looked-up payee,
 * favourite toggles, retrying a lookup and saving.
 */
package app.payee2

import app.payee.view.PayIdView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payment.model.Payee

abstract class PayIdPresenter2 : Presenter<PayIdView>() {
    abstract fun isFavouriteEnabled(): Boolean
    abstract fun onSaveClicked()
    abstract fun onPayIdFocusChanged(isInFocus: Boolean)
    abstract fun onSearchPayId()
    abstract fun onPayIdChanged(payId: String)
    abstract fun onNicknameFocusChanged(inFocus: Boolean)
    abstract fun onPayeeSelected(payee: Payee)
    abstract fun onFavouriteToggled(checked: Boolean)
    abstract fun onFavouriteChanged(checked: Boolean)
    abstract fun onRetryLookup()
}
