package app.directdebit

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee

/**
 * Told which row of a direct debit's selection list was tapped: an own account or a payee.
 */
interface PaymentSelectionBase {

    fun onAccountSelected(account: Account)

    fun onPayeeSelected(payee: Payee)
}
