package withdraw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.termdeposit.closurereview.TdClosureReviewAtMaturityScreen

/**
 * Withdrawing the funds and closing a term deposit in its grace period: loads the account, shows
 * the review, and submits; each outcome of the view model goes to its callback.
 */
@Composable
internal fun CloseTdAccountScreen(
    viewModel: TdWithdrawAndCloseViewModel,
    onBackClick: () -> Unit,
    onSuccess: () -> Unit,
    onCancelClick: () -> Unit,
    onCloseScreen: () -> Unit,
    onCloseAccountClick: () -> Unit,
) {
    LaunchedEffect(Unit) { viewModel.onInitMaturityAccount() }
    InGraceCloseAccountScaffold(
        viewModel = viewModel,
        onGoBack = onBackClick,
        onSubmitSuccess = { onSuccess() },
        onGoToAccountDetails = onCancelClick,
        onGoToDashboard = onCloseScreen,
        onGoToAccountClosure = onCloseAccountClick,
    ) { viewState ->
        TdClosureReviewAtMaturityScreen(
            uiState = viewState,
            onBackClick = viewModel::onBackClicked,
            onSubmitClick = viewModel::onSubmitClicked,
            onTryAgainClick = viewModel::onErrorDismissed,
            onGoToAccountsClick = viewModel::onConfirmClicked,
            onCloseClick = viewModel::onDoneClicked,
            onExternalLinkClick = viewModel::onCancelClicked,
        )
    }
}
