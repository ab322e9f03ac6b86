package app.payment.presenter

import android.view.View
import app.creditcard.repayment2.PaymentView
import au.com.valrevan.mvp.Presenter

/**
 * The review step's presenter, as PaymentConfirmFragment drives it: the pay button, the confirm
 * dialog's answers, the attachment and additional-details rows, back and the scams hub link.
 */
abstract class BasePaymentPresenter : Presenter<PaymentView>() {
    abstract fun onPayButtonClicked()
    abstract fun onPaymentConfirmed()
    abstract fun onDelayedPaymentConfirmed()
    abstract fun onConfirmationCancelled()
    abstract fun onScamsHubClicked()
    abstract fun onAttachmentClicked(attachmentId: String, view: View)
    abstract fun onAdditionalDetailsClicked()
    abstract fun onBackPressed()
}
