package payment.flow

import au.com.valrevan.repository.payment.model.Payee

/*
 * The payee screens' presenters and fragments move through the payment flow under these names;
 * each hands on to the PaymentNavigator member that opens that page.
 */

/** On to the payment of the payee just chosen. */
fun PaymentNavigator.navigateToPayment() = openNextPage()

/** On to the payment details of the payee just chosen. */
fun PaymentNavigator.navigateToPaymentDetails() = openNextPage()

/** The editor of [payee]; [editMode] is true when the user asked to edit it (a swipe). */
fun PaymentNavigator.navigateToEditPayee(payee: Payee, editMode: Boolean = true) =
    openPayeeEditorPage(payee, isFromSwipeToEdit = editMode)

/** The editor of a new payee. */
fun PaymentNavigator.navigateToNewPayee() = openNewPayeePage()

/** The editor of a new payee, from the list's add action. */
fun PaymentNavigator.navigateToAddPayee() = openNewPayeePage()

/** A payment to a payee not yet saved: it starts in the new payee editor. */
fun PaymentNavigator.navigateToNewPayment() = openNewPayeePage()

/** Back to the previous page of the flow. */
fun PaymentNavigator.navigateBack() = openPreviousPage()
