/*
 * MVP view contract for the payee editor: show or dismiss the editor, report whether it is
 * editing, move through payment steps and show a recipient.
 */
package app.payment.inject

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.payment.model.RecipientDto
import payment.flow.PaymentNavigator
import payment.flow.PaymentStep

interface PayeeEditorView : MvpView {

    /**
     * The default for isFromSwipeToEdit is used by callers going through this interface;
     * implementations cannot declare their own default.
     */
    fun loadPayeeEditorFragment(payee: Payee,
                                continueToPaymentFlow: Boolean,
                                sharedElement: PaymentNavigator.SharedElement?,
                                isFromSwipeToEdit: Boolean = false)

    fun dismissEditor()
    fun isEditing(): Boolean
    fun navigatePaymentSteps(paymentSteps: List<PaymentStep>, sharedElement: PaymentNavigator.SharedElement?, analyticsProduct: String?)
    fun showRecipient(recipient: RecipientDto?)
}
