package app.homeloan.compose

import androidx.compose.runtime.Composable
import homeloanui.showRateReviewOutcome
import ratereview.RateReviewOutcomeViewModel

@Composable
fun RateReviewOutcomeUi(viewModel: RateReviewOutcomeViewModel) {
    // This holds no state. It reads the outcome from the view model and forwards each action to a
    // view model handler by reference.
    showRateReviewOutcome(
        outcome = viewModel.outcome,
        onHelpLink = viewModel::onClickHelpLink,
        onInfoLink = viewModel::onClickInfoLink,
        onClose = viewModel::onClickClose,
        onTryAgain = viewModel::onClickTryAgain,
        onAccounts = viewModel::onClickAccounts,
    )
}
