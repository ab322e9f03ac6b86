/*
 * Renders the at-maturity term deposit closure review. The view-model overload hands its
 * navigation callbacks to InGraceCloseAccountScaffold, which passes a ViewState to the content
 * lambda. That lambda calls the stateless overload with bound view model methods as click
 * handlers. The stateless overload then picks a loading, error or loaded layout from the state's
 * subtype.
 */
package app.termdeposit.closurereview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.StringResources
import app.termdeposit.close.ViewState
import withdraw.InGraceCloseAccountScaffold
import app.termdeposit.ui.DepositDetails
import app.termdeposit.ui.InTermCloseAccountContentUi
import termdeposit.ui.TdInstructionSubmitPollingLoading
import termdeposit.ui.UpdateMaturityInstructionsScaffold

/**
 * Stateful entry point whose trailing lambda calls the stateless overload below; the two overloads
 * are told apart by their parameter types, a view model here and a ViewState there.
 */
@Composable
internal fun TdClosureReviewAtMaturityScreen(
    viewModel: TdClosureReviewAtMaturityViewModel,
    onGoBack: () -> Unit,
    onSubmitSuccess: (Boolean) -> Unit,
    onGoToAccountDetails: () -> Unit,
    onGoToDashboard: () -> Unit,
    onGoToAccountClosure: () -> Unit,
) {
    // Each view model handler is passed as a bound method reference; every handler except the back
    // click takes a String, as the stateless overload's parameter types require.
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

/**
 * All callbacks default to null, so this overload can be drawn from a ViewState alone with no
 * handlers attached; the nullable handlers go unchanged to the child composables.
 */
@Composable
internal fun TdClosureReviewAtMaturityScreen(
    uiState: ViewState,
    onBackClick: (() -> Unit)? = null,
    onSubmitClick: ((String) -> Unit)? = null,
    onTryAgainClick: ((String) -> Unit)? = null,
    onGoToAccountsClick: ((String) -> Unit)? = null,
    onCloseClick: ((String) -> Unit)? = null,
    onExternalLinkClick: ((String) -> Unit)? = null,
) {
    // Only one layout is composed per recomposition, chosen by the current state's subtype.
    when (uiState) {
        is ViewState.Loading -> TdInstructionSubmitPollingLoading()
        is ViewState.Error -> {
            // The error layout shows uiState.errorMessage and routes its four actions to the
            // try-again, go-to-accounts, close and external-link callbacks.
            DepositDetails(
                uiState.errorMessage,
                onTryAgainClick = onTryAgainClick,
                onGoToAccountDetailsClick = onGoToAccountsClick,
                onGoBackClick = onCloseClick,
                onExternalLinkClick = onExternalLinkClick,
            )
        }

        is ViewState.Loaded -> {
            // showSpinnerOnButton drives the primary button's loading indicator, while both titles
            // come from fixed string resources.
            UpdateMaturityInstructionsScaffold(
                appBarTitle = stringResource(StringResources.IN_GRACE_CLOSE_TITLE),
                screenTitle = stringResource(StringResources.CLOSE_TRANSACTION_AMOUNT),
                showLoading = uiState.showSpinnerOnButton,
                onNavigationClick = onBackClick,
                primaryButtonOnClick = onSubmitClick,
            ) {
                // The body shows the account name, BSB and account number, maturity date and
                // nominated bank account, all read straight from the loaded state.
                InTermCloseAccountContentUi(
                    heading = stringResource(StringResources.UPDATE_MATURITY_INSTRUCTIONS_DESCRIPTION),
                    accountName = uiState.accountName,
                    bsbAccountNumber = uiState.bsbAccountNumber,
                    maturityDate = uiState.maturityDate,
                    nominatedAccount = uiState.nominatedBankAccountState,
                )
            }
        }
    }
}
