/*
 * Callback that hides the error shown by the review-detail view model when invoked.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.ReviewDetailViewModel

private class HideErrorViewCallback(private val viewModel: ReviewDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hideError()
    }
}
