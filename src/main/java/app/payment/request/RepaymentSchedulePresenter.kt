/*
 * Declares the view events a presenter bound to PaymentScheduleView must handle. Subclasses supply
 * all behaviour, so no call order or state is defined here.
 */
package app.payment.request

import app.payment.view.PaymentScheduleView
import au.com.valrevan.mvp.Presenter

abstract class RepaymentSchedulePresenter : Presenter<PaymentScheduleView>() {

    abstract fun onCancelClicked()

    abstract fun onOptionSelected(optionSelected: String)

    abstract fun onNextClicked()

    abstract fun onOptionsCancelled()

    abstract fun onPreviousClicked()

    abstract fun onScheduledRepaymentToggled(isScheduledRepaymentFlow: Boolean)

    abstract fun onDateSelected(date: Long)
}
