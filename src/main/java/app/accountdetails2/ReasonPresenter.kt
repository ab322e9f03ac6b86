/*
 * Defines the contract for an ExemptionPickerView reason picker: an integer reason selection and a
 * continue action.
 */
package app.accountdetails2

import app.offers.ui.ExemptionPickerView
import au.com.valrevan.mvp.Presenter

abstract class ReasonPresenter : Presenter<ExemptionPickerView>() {

    abstract fun onReasonSelected(reason: Int)
    abstract fun onContinue()
}
