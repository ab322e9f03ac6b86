/*
 * Forwards a selected option index to the review-detail view model's onOptionSelected handler.
 */
package au.com.valrevan.banking.selralor.view.activity

import selralor.viewmodel.ReviewDetailViewModel

private class OptionClickCallback(private val viewModel: ReviewDetailViewModel) : (Int) -> Unit {
    override fun invoke(option: Int) {
        viewModel.onOptionSelected(option)
    }
}
