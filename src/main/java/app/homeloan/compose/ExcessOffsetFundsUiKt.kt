package app.homeloan.compose

import androidx.compose.runtime.Composable
import homeloanui.ExcessOffsetFundsContent
import ratereview.ExcessOffsetFundsViewModel

@Composable
fun ExcessOffsetFundsUi(viewModel: ExcessOffsetFundsViewModel) {
    // This holds no state. It reads the result from the view model and maps each click to exactly
    // one view model handler.
    ExcessOffsetFundsContent(
        result = viewModel.result,
        onHelpLinkClick = viewModel::onClickHelpLink,
        onCloseClick = viewModel::onClickClose,
        onViewFacilityMapClick = viewModel::onClickViewFacilityMap,
        onTryAgainClick = viewModel::onClickTryAgain,
        onGoToAccountsClick = viewModel::onClickGoToAccounts,
    )
}
