/*
 * Declares the page transitions a payment flow can request, from moving forward and back through
 * to leaving the flow; every call except dismissPaymentFlow accepts an optional SharedElement,
 * null by default.
 */
package payment.flow

import au.com.valrevan.repository.payment.model.Payee

interface PaymentNavigator {
    fun openNextPage(sharedElement: SharedElement? = null)
    fun openPreviousPage(sharedElement: SharedElement? = null)
    fun openNewPayeePage(sharedElement: SharedElement? = null)
    fun openPayeeEditorPage(
        payee: Payee,
        sharedElement: SharedElement? = null,
        isFromSwipeToEdit: Boolean = false
    )

    fun dismissPaymentFlow()
    fun showPaymentDeclined(
        sharedElement: SharedElement? = null,
        analyticsProduct: String? = null
    )

    class SharedElement()
}
