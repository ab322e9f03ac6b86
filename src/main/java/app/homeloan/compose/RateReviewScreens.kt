/*
 * Connects home-loan and rate-review screen composables to their view models: each function reads
 * the view model's state or current date and passes its methods as positional callbacks to a
 * matching Ui composable. Only linxDirectDebitUi also watches the view model's navigation value,
 * turning each event into a call on a caller-supplied lambda and then clearing it. Arguments are
 * positional, so their order must match the target's parameter order.
 */
package app.homeloan.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import homeloan.ui.HomeLoanDetailsUi
import homeloan.ui.LinxDirectDebitUi
import homeloan.ui.RateReviewAccountsUi
import homeloan.ui.RateReviewAuthenticateUi
import homeloan.ui.RateReviewInFlightRequestUi
import homeloan.ui.RateReviewIntroductionUi
import homeloan.ui.RateReviewLinxFormUi
import homeloan.ui.RateReviewNoEligibleAccountsUi
import homeloan.ui.RateReviewSuccessUi
import homeloan.ui.RateReviewUnsupportedRoleUi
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
    // Method references of the same function type can be swapped without a compile error, which
    // would silently rewire the buttons, so keep this order aligned with the target's parameters.
    RateReviewSuccessUi(
        viewModel.uiState,
        viewModel::onBackClicked,
        viewModel::onCloseClicked,
        viewModel::retry,
        viewModel::onContinueClicked,
    )
}

@Composable
fun rateReviewUnsupportedRoleUi(viewModel: RateReviewNotEligibleViewModel) {
    // onDismissClicked is passed twice, so the first two actions both close.
    RateReviewUnsupportedRoleUi(
        viewModel.currentDate,
        viewModel::onDismissClicked,
        viewModel::onDismissClicked,
        viewModel::onLiveChatClicked,
    )
}

@Composable
fun linxDirectDebitUi(viewModel: DirectDebitContactViewModel, onNavBack: () -> Unit, onClickStartLiveChat: () -> Unit) {

    LinxDirectDebitUi(
        viewModel.currentDate,
        viewModel::onBackClicked,
        viewModel::onCloseClicked,
        viewModel::onLiveChatClicked,
    )

    // Handles each pending navigation event, then clears it.
    LaunchedEffect(viewModel) {
        // snapshotFlow emits the current value first, then each later value that differs from the
        // previous one, as observed through Compose snapshot reads.
        snapshotFlow { viewModel.navigation }.collect {
            when (it) {
                DirectDebitContactViewModel.NavigationEvent.Dismiss -> onNavBack()
                is DirectDebitContactViewModel.NavigationEvent.LiveChat -> onClickStartLiveChat()
                // Nothing is pending on this branch, yet clearNavigation below still runs, for
                // example on the first emission.
                null -> Unit
            }
            // Resetting after each event lets the same event, such as Dismiss, fire again later,
            // since snapshotFlow drops a value equal to the last one emitted.
            viewModel.clearNavigation()
        }
    }
}

@Composable
fun manageHomeLoanUi(viewModel: ManageHomeLoanViewModel) {
    // Back and Accounts both leave the screen (resetNavigation's Idle finishes it).
    HomeLoanDetailsUi(
        viewModel.loadState,
        viewModel::resetNavigation,
        viewModel::onFacilityClicked,
        viewModel::onSetNicknameClicked,
        viewModel::onManageAccountClicked,
        viewModel::onReviewRateClicked,
        viewModel::retry,
        viewModel::resetNavigation,
        viewModel::onQuabeZaClicked,
        viewModel::onViewDetailsClicked
    )
}

@Composable
fun rateReviewAccountsUi(viewModel: RateReviewAccountsViewModel) {
    // The five callbacks go, in order, to back, cancel, submit, retry and done handlers on the
    // view model.
    RateReviewAccountsUi(
        viewModel.uiState,
        viewModel::onBackClicked,
        viewModel::onCancelClicked,
        viewModel::onSubmitClicked,
        viewModel::onRetry,
        viewModel::onDone,
    )
}

@Composable
fun rateReviewAuthenticateUi(viewModel: RateReviewAuthenticateViewModel) {
    RateReviewAuthenticateUi(
        viewModel.loadState,
        viewModel::onClickBack,
        viewModel::onClickCancel,
        viewModel::onClickSubmit,
        viewModel::onRetry,
        viewModel::onClickFinish,
    )
}

@Composable
fun rateReviewInFlightRequestUi(viewModel: RateReviewEntryViewModel) {
    // Both callback slots get the same handler, so either action calls onReviewRequestClicked.
    RateReviewInFlightRequestUi(viewModel::onReviewRequestClicked, viewModel::onReviewRequestClicked)
}

@Composable
fun rateReviewIntroductionUi(viewModel: RateReviewIntroductionViewModel) {
    RateReviewIntroductionUi(
        viewModel.uiState,
        viewModel::onDismissed,
        viewModel::onBackClicked,
        viewModel::onCancelClicked,
        viewModel::onNextClicked,
        viewModel::onRetryClicked,
        viewModel::onInfoClicked,
    )
}

@Composable
fun rateReviewLinxFormUi(viewModel: RateReviewRequestViewModel) {
    // Both close actions share onSubmitClicked; the link is the request form (onContinueClicked).
    RateReviewLinxFormUi(viewModel::onSubmitClicked, viewModel::onSubmitClicked, viewModel::onContinueClicked)
}

@Composable
fun rateReviewNoEligibleAccountsUi(viewModel: RateReviewNotQualifiedViewModel) {
    // Both callback slots call onContinueClicked, so the two actions behave the same.
    RateReviewNoEligibleAccountsUi(
        viewModel::onContinueClicked,
        viewModel::onContinueClicked,
    )
}
