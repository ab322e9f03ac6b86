/*
 * Hands a review-detail UI state to the view model's resetUiState, so the caller supplies the
 * state to reset to.
 */
package au.com.valrevan.banking.selralor.view.activity

import app.zalneVel.ReviewDetailUiState
import selralor.viewmodel.ReviewDetailViewModel

private class UpdateCollapseListReference(private val viewModel: ReviewDetailViewModel) : (ReviewDetailUiState) -> Unit {
    override fun invoke(resetStep: ReviewDetailUiState) {
        viewModel.resetUiState(resetStep)
    }
}
