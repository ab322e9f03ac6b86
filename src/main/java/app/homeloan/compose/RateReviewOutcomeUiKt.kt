/*
 * Binds RateReviewOutcomeViewModel to the shared composable imported as showRateReviewOutcome:
 * getOutcome() supplies the state each time this runs, and each click callback maps to one
 * view-model handler.
 */
package app.homeloan.compose

import androidx.compose.runtime.Composable
import homeloan.ui.RateReviewOutcomeUi as showRateReviewOutcome
import ratereview.RateReviewOutcomeViewModel

@Composable
fun RateReviewOutcomeUi(viewModel: RateReviewOutcomeViewModel) {
    showRateReviewOutcome(
        uiState = viewModel.getOutcome(),
        onClickHelpLink = viewModel::onCancel,
        onClickInfoLink = viewModel::onClose,
        onClickClose = viewModel::onDismiss,
        onClickTryAgain = viewModel::onRefresh,
        onClickAccounts = viewModel::onConfirm,
    )
}
