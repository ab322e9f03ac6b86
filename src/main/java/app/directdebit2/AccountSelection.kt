/*
 * Outcome of picking an account: a chosen account or payee with its details, a cleared choice, or
 * a dismissal.
 */
package app.directdebit2

sealed class AccountSelection {
    data class SelectedAccountOrPayee(val details: SelectedAccountDetails): AccountSelection()
    object Cleared: AccountSelection()
    object Dismissed: AccountSelection()
}
