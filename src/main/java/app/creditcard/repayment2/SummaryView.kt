package app.creditcard.repayment2

import au.com.valrevan.mvp.MvpView

import payment.flow.PaymentNavigator

interface SummaryView : MvpView, PaymentNavigator {

    /**
     * Read-only, so callers can read the text but never assign it.
     */
    val summary : String

    /** Shows that the payment template could not be loaded. */
    fun showError()
}
