/*
 * Declares the callbacks a biller form sends to its presenter, typed to PayeeEditView through the
 * Presenter base: saved-biller and CRN toggles, biller code and CRN edits and focus changes,
 * submitting, and clearing the search.
 */
package app.payee2

import app.payee.view.PayeeEditView
import au.com.valrevan.mvp.Presenter

abstract class BillerPresenter : Presenter<PayeeEditView>() {

    /* User interactions */
    abstract fun onSavedBillerToggled(isChecked: Boolean)
    abstract fun onCrnToggled(isChecked: Boolean)

    abstract fun onBillerCodeChanged(billerCode: String)
    abstract fun onBillerCodeFocusChanged(isInFocus: Boolean)
    abstract fun onCrnChanged(crn: String)
    abstract fun onCrnFocusChanged(isInFocus: Boolean)

    abstract fun onBillerSubmitted()
    abstract fun onBillerSearchCleared()
}
