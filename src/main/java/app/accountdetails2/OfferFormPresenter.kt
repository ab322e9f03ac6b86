/*
 * Declares a presenter for TaxExemptionView covering submit, close, retry, search text changes,
 * clearing search, option choice and back.
 */
package app.accountdetails2

import app.offers.ui.TaxExemptionView
import au.com.valrevan.mvp.Presenter

abstract class OfferFormPresenter : Presenter<TaxExemptionView>() {
    abstract fun onSubmit()
    abstract fun onClose()
    abstract fun onRetry()
    abstract fun onClearSearch()
    abstract fun onOptionSelected(id: Int)
    abstract fun onTextChanged(text: String)
    abstract fun onBackPressed()
}
