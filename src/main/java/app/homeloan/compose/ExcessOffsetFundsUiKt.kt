/*
 * Adapts ExcessOffsetFundsViewModel to the shared ExcessOffsetFundsContent composable, passing its
 * result as UI state and its handlers as click callbacks; the import alias avoids a clash with
 * this function's name.
 */
package app.homeloan.compose

import androidx.compose.runtime.Composable
import homeloan.ui.ExcessOffsetFundsUi as ExcessOffsetFundsContent
import ratereview.ExcessOffsetFundsViewModel

@Composable
fun ExcessOffsetFundsUi(viewModel: ExcessOffsetFundsViewModel) {
    ExcessOffsetFundsContent(
        uiState = viewModel.result,
        onClickHelpLink = viewModel::onHelpCentreClick,
        onClickClose = viewModel::onCloseClick,
        onClickViewFacilityMap = viewModel::onAccountBreakdownClick,
        onClickTryAgain = viewModel::onTryAgainClick,
        onClickGoToAccounts = viewModel::onGoToAccountsClick,
    )
}
