package review

import androidx.compose.runtime.Composable
import app.termdeposit.closurereview.TdClosureReviewAtMaturityScreen
import app.termdeposit.closurereview.TdClosureReviewInGraceViewModel
import withdraw.InGraceCloseAccountScaffold

/**
 * The review of closing a term deposit in its grace period: the same review page as at maturity,
 * driven by the in-grace view model, whose outcomes go to the callbacks.
 */
@Composable
internal fun TdCloseReviewInGraceScreen(
    viewModel: TdClosureReviewInGraceViewModel,
    onGoBack: () -> Unit,
    onSubmitSuccess: (Boolean) -> Unit,
    onGoToAccountDetails: () -> Unit,
    onGoToDashboard: () -> Unit,
    onGoToAccountClosure: () -> Unit,
) {
    InGraceCloseAccountScaffold(
        viewModel = viewModel,
        onGoBack = onGoBack,
        onSubmitSuccess = onSubmitSuccess,
        onGoToAccountDetails = onGoToAccountDetails,
        onGoToDashboard = onGoToDashboard,
        onGoToAccountClosure = onGoToAccountClosure,
    ) { uiState ->
        TdClosureReviewAtMaturityScreen(
            uiState = uiState,
            onBackClick = viewModel::onBackClicked,
            onSubmitClick = viewModel::onSubmitClicked,
            onTryAgainClick = viewModel::onErrorDismissed,
            onGoToAccountsClick = viewModel::onConfirmClicked,
            onCloseClick = viewModel::onDoneClicked,
            onExternalLinkClick = viewModel::onCancelClicked,
        )
    }
}
