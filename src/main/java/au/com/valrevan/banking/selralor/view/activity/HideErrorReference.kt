/*
 * Callback that clears the error state of the name-confirm view model each time it is invoked.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.PrimaryApplicantNameConfirmViewModel

private class HideErrorReference(private val viewModel: PrimaryApplicantNameConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
