/*
 * Callback that clears the current error on the flow navigation view model when invoked.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.FlowNavigationViewModel

private class HideErrorCallback(private val viewModel: FlowNavigationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
