/*
 * Declares the presenter contract for a bank-account payee screen bound to PayeeLookupView. It
 * covers BSB, account number and account name input events, the favourite and confirm toggles, and
 * continuing or retrying the lookup. Lookup state is controlled through resetLookup,
 * setBypassWarning and getLookupResponse, whose result may be null.
 */
package app.payee2

import app.payee.view.PayeeLookupView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.payee.model.PayeeLookupResponse

abstract class PayeeAccountPresenter : Presenter<PayeeLookupView>() {

    /* User interactions */
    abstract fun onRetryLookup()
    abstract fun onContinueClicked()
    abstract fun onFavouriteToggled(isChecked: Boolean)
    abstract fun onConfirmChanged(isChecked: Boolean)

    abstract fun onAccountNumberChanged(accountNumber: String)
    abstract fun onAccountNameFocusChanged(isInFocus: Boolean)

    abstract fun onBsbSubmitted()
    abstract fun onBsbPasted(bsbPasted: String)
    abstract fun onBsbFocusChanged(isInFocus: Boolean)
    abstract fun onAccountNumberFocusChanged(isInFocus: Boolean)

    abstract fun resetLookup()
    abstract fun setBypassWarning(shouldBypass: Boolean)

    abstract fun getLookupResponse(): PayeeLookupResponse?
}
