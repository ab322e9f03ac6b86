/*
 * Callbacks a payee details screen implements: loading, details, empty and error states, messages,
 * navigating back, save enablement, tab selection, dialog dismissal, and whether the lookup alert
 * and account closure sections are shown. Both visibility setters also take whether the account
 * closure flow is active.
 */
package app.payee.callbacks

import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee

interface PayeeDetailsView {
    fun showLoading()
    fun showPayeeDetails(payee: Payee)
    fun showErrorDialog(titleRes: Int, message: Int)
    fun showMessage(string: String)
    fun navigateBack()
    fun setSaveEnabled(enable: Boolean)
    fun onPayeeSelected(payee: Payee)
    fun showEmptyState()
    fun setLookupAlertVisible(
        isVisible: Boolean,
        lookupAlertType: LookupAlertType?,
        isAccountClosureFlow: Boolean
    )

    fun showPayeeWithEft(payee: Payee, eft: String?)

    /**
     * Selects the tab with the given name.
     */
    fun selectTab(tabName: String, withPayeeDetails: Boolean)

    fun setAccountClosureVisible(
        isVisible: Boolean,
        isAccountClosureFlow: Boolean
    )

    fun dismissDialog()
}
