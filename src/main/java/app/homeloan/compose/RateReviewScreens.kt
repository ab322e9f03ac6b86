package app.homeloan.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import homeloan.ui.LinxDirectDebitUi
import homeloan.ui.RateReviewAccountsUi
import homeloan.ui.RateReviewLinxFormUi
import homeloan.ui.RateReviewSuccessUi
import homeloan.ui.homeLoanDetailsScreen
import homeloan.ui.rateReviewAuthenticateUi
import homeloan.ui.rateReviewInFlightRequestUi
import homeloan.ui.rateReviewIntroduction
import homeloan.ui.rateReviewUnsupportedRoleUi
import homeloan.ui.showNoEligibleAccounts
import ratereview.DirectDebitContactViewModel
import ratereview.ManageHomeLoanViewModel
import ratereview.RateReviewAccountsViewModel
import ratereview.RateReviewAuthenticateViewModel
import ratereview.RateReviewEntryViewModel
import ratereview.RateReviewIntroductionViewModel
import ratereview.RateReviewNotEligibleViewModel
import ratereview.RateReviewNotQualifiedViewModel
import ratereview.RateReviewRequestViewModel
import ratereview.RateReviewSuccessViewModel

@Composable
fun rateReviewSuccessUi(viewModel: RateReviewSuccessViewModel) {
    // Arguments are positional, so their order must match the callee's parameter order.
    RateReviewSuccessUi(
        viewModel.uiState,
        viewModel::onClickBack,
        viewModel::onClickClose,
        viewModel::onClickTryAgain,
        viewModel::onClickAccounts,
    )
}

@Composable
fun rateReviewUnsupportedRoleUi(viewModel: RateReviewNotEligibleViewModel) {
    // onClickClose is passed twice, so the first two actions both close.
    rateReviewUnsupportedRoleUi(
        viewModel.currentDate,
        viewModel::onClickClose,
        viewModel::onClickClose,
        viewModel::onClickStartLiveChat,
    )
}

@Composable
fun linxDirectDebitUi(viewModel: DirectDebitContactViewModel, onNavBack: () -> Unit, onClickStartLiveChat: () -> Unit) {

    // Clicks go to the view model. The navigation event it then sets is what calls onNavBack or
    // onClickStartLiveChat.
    LinxDirectDebitUi(
        viewModel.currentDate,
        viewModel::onClickBack,
        viewModel::onClickClose,
        viewModel::onClickStartLiveChat,
    )

    // Handles each pending navigation event, then clears it.
    LaunchedEffect(viewModel) {
        // snapshotFlow emits the current value first, then only when a read state changes to a
        // value unequal to the last one.
        snapshotFlow { viewModel.navigation }.collect {
            when (it) {
                DirectDebitContactViewModel.NavigationEvent.Dismiss -> onNavBack()
                is DirectDebitContactViewModel.NavigationEvent.LiveChat -> onClickStartLiveChat()
                null -> Unit
            }
            // Clearing resets the value to null, so a later event equal to the one just handled,
            // such as Dismiss again, still counts as a change and is delivered. The null this
            // emits falls to the no-op branch.
            viewModel.clearNavigation()
        }
    }
}

@Composable
fun manageHomeLoanUi(viewModel: ManageHomeLoanViewModel) {
    homeLoanDetailsScreen(
        viewModel.loadState,
        viewModel::onClickBack,
        viewModel::onClickFacility,
        viewModel::onClickEditName,
        viewModel::onClickDirectDebit,
        viewModel::onClickReviewRate,
        viewModel::onClickTryAgain,
        viewModel::onClickAccounts,
        viewModel::onClickQuabeZaApplication,
        viewModel::onClickQuabeZaDetails
    )
}

@Composable
fun rateReviewAccountsUi(viewModel: RateReviewAccountsViewModel) {
    RateReviewAccountsUi(
        viewModel.uiState,
        viewModel::onClickBack,
        viewModel::onClickCancel,
        viewModel::onClickNext,
        viewModel::onClickTryAgain,
        viewModel::onClickAccounts,
    )
}

@Composable
fun rateReviewAuthenticateUi(viewModel: RateReviewAuthenticateViewModel) {
    rateReviewAuthenticateUi(
        viewModel.loadState,
        viewModel::onClickBack,
        viewModel::onClickCancel,
        viewModel::onClickSubmit,
        viewModel::onClickTryAgain,
        viewModel::onClickAccounts,
    )
}

@Composable
fun rateReviewInFlightRequestUi(viewModel: RateReviewEntryViewModel) {
    // Both actions close.
    rateReviewInFlightRequestUi(viewModel::onClickClose, viewModel::onClickClose)
}

@Composable
fun rateReviewIntroductionUi(viewModel: RateReviewIntroductionViewModel) {
    rateReviewIntroduction(
        viewModel.uiState,
        viewModel::onClickHelpLink,
        viewModel::onClickBack,
        viewModel::onClickCancel,
        viewModel::onClickNext,
        viewModel::onClickTryAgain,
        viewModel::onClickAccounts,
    )
}

@Composable
fun rateReviewLinxFormUi(viewModel: RateReviewRequestViewModel) {
    // Both close actions share onClickClose.
    RateReviewLinxFormUi(viewModel::onClickClose, viewModel::onClickClose, viewModel::onClickLink)
}

@Composable
fun rateReviewNoEligibleAccountsUi(viewModel: RateReviewNotQualifiedViewModel) {
    // Both actions close.
    showNoEligibleAccounts(
        viewModel::onClickClose,
        viewModel::onClickClose,
    )
}
