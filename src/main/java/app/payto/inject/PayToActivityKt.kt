/*
 * Wires each PayTo screen to its view model. Each composable hands state and user actions to a
 * shared UI composable. A LaunchedEffect keyed on Unit then watches the view model's one-shot
 * event through snapshotFlow and turns it into navigation. Four screens hand that event to an
 * effect collector, which clears it afterwards; the change-complete screen handles its overlay
 * inline in the same way. The details screen also owns an activity-result launcher for the MFA
 * challenge, and authorises only after an authenticator check.
 */
package app.payto.inject

import agreement.ui.PayToAgreementDetailsUi as AgreementDetailsUi
import agreement.ui.AgreementListState
import agreement.ui.PayToAmendFromAccountUi as AmendFromAccountUi
import agreement.ui.Content as ChangeCompleteUi
import agreement.ui.PayToOnboardingUi as OnboardingUi
import agreement.ui.PayToAgreementsListUi as agreementsListUi
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import app.authenticator.mandatory.AuthenticatorMandatoryLauncher
import payto.viewmodel.PayToAgreementDetailsViewModel
import payto.viewmodel.PayToAgreementsListViewModel
import payto.viewmodel.PayToAmendFromAccountViewModel
import payto.viewmodel.PayToChangeCompleteViewModel
import payto.viewmodel.PayToNavigationViewModel
import au.com.valrevan.repository.payto.model.PaymentMandate
import kotlinx.coroutines.launch

@Composable
fun PayToAgreementDetailsUi(
    viewModel: PayToAgreementDetailsViewModel,
    onNavBack: () -> Unit,
    onNavAmendFrom: () -> Unit,
    onNavSuccess: (PayToChangeCompleteViewModel.PollingAction, PaymentMandate) -> Unit,
    onLaunchActivityForResult: (ActivityResultLauncher<Intent>, Intent) -> Unit,
    authenticatorLauncher: AuthenticatorMandatoryLauncher
) {
    // Hands a successful MFA challenge result back to the view model
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled challenge, or a result with nothing under "extras_result", is dropped
            // and never reaches the view model.
            val mfaResult = result.data?.extras?.getParcelable<Parcelable>(
                "extras_result"
            )
            mfaResult?.let {
                viewModel.onMfaResult(it)
            }
        }
    }

    // Scope tied to this composition, used to run the suspending authenticator check from a click
    // handler; leaving the composition cancels it.
    val coroutineScope = rememberCoroutineScope()
    val uiState = viewModel.uiState
    // collectAsState needs a starting value; initialCurrentTime is shown until the LiveData emits.
    val currentTime = remember(viewModel) { viewModel.currentTime.asFlow() }.collectAsState(viewModel.initialCurrentTime).value

    // The lambdas are positional, so their order must match the parameter order of the shared UI
    // composable; where the parameter types match, a reorder on either side rewires buttons
    // without a compile error.
    AgreementDetailsUi(
        uiState,
        currentTime,
        { viewModel.onClickBack() },
        { viewModel.onClickPause() },
        { viewModel.onClickResume() },
        { viewModel.onClickCancel() },
        {
            // Authorise reaches the view model only through launchIfNeeded's onSuccess callback,
            // so the click by itself does not authorise.
            coroutineScope.launch {
                authenticatorLauncher.launchIfNeeded(
                    onSuccess = { viewModel.onClickAuthorise() },
                )
            }
        },
        { viewModel.onClickDecline() },
        { viewModel.onClickEditAccount() },
        { viewModel.onClickCloseError() },
        { viewModel.onClickRefresh() },
        { viewModel.onConfirmDialogClickBack() },
        { viewModel.onClickDialogConfirmPause() },
        { viewModel.onClickDialogCancelPause() },
        { viewModel.onClickDialogConfirmCancel() },
        { viewModel.onClickDialogCancelCancel() },
    )

    val context = LocalContext.current
    // Keyed on Unit, so the collector is built once, with the callbacks and context captured at
    // first composition; later changes to those parameters are not picked up.
    LaunchedEffect(Unit) {
        val collector = AgreementDetailsEffectCollector(
            onBack = onNavBack,
            launchMfa = onLaunchActivityForResult,
            launchResult = launcher,
            context = context,
            onSuccess = onNavSuccess,
            onAmendFrom = onNavAmendFrom,
            viewModel = viewModel
        )
        // snapshotFlow emits only when the value read differs from its last emission, so the
        // collector's clearUiEvent is what lets an equal event fire twice.
        snapshotFlow { viewModel.uiEvent }.collect { collector.handleEffect(it) }
    }
}

@Composable
fun PayToOnboardingUi(
    viewModel: PayToNavigationViewModel,
    onNavBack: () -> Unit,
    onNavAgreements: () -> Unit
){
    OnboardingUi(
        { viewModel.goBack() },
        { viewModel.goNext() },
    )

    LaunchedEffect(Unit) {
    val collector = OnboardingEffectCollector(
        onBack = onNavBack,
        onNext = onNavAgreements,
        viewModel = viewModel
    )
    // Each step goes to OnboardingEffectCollector, which clears it after the navigation callback
    // returns.
    snapshotFlow { viewModel.getStep() }.collect { collector.handleEffect(it) }
    }
}

@Composable
fun PayToAgreementsListUi(
    viewModel: PayToAgreementsListViewModel,
    onNavBack: () -> Unit,
    onNavDetails: (String) -> Unit,
    onScrolledToAgreement: () -> Unit
) {
    // Shows AgreementListState.Empty until the flow's first value arrives.
    val state = viewModel.agreementsListUiState.collectAsState(initial = AgreementListState.Empty).value
    val currentTime = remember(viewModel) { viewModel.currentTime.asFlow() }.collectAsState(viewModel.initialTime).value

    // The first action clears the selection, which the collector turns into onNavBack; picking an
    // agreement ends in onNavDetails with its id.
    agreementsListUi(
        state,
        currentTime,
        { viewModel.clearSelection() },
        { id ->
            viewModel.selectAgreement(id)
        },
        onScrolledToAgreement
    )

    LaunchedEffect(Unit) {
        val collector = AgreementsListEffectCollector(
            onBack = onNavBack,
            onDetails = onNavDetails,
            viewModel = viewModel
        )
        // Watches uiState, which here holds the selection, not the list state shown above.
        snapshotFlow { viewModel.uiState }.collect { collector.handleEffect(it) }
    }
}

@Composable
fun PayToAmendFromAccountUi(
    viewModel: PayToAmendFromAccountViewModel,
    onNavBack: () -> Unit,
    onNavSuccess: (PayToChangeCompleteViewModel.PollingAction, PaymentMandate) -> Unit
) {
    val state = viewModel.currentViewState

    AmendFromAccountUi(
        state,
        { viewModel.onBackPressed() },
        { fromItem -> viewModel.onClickConfirm(fromItem) },
        { viewModel.onDismiss() },
        { viewModel.restart() },
    )

    val context = LocalContext.current
    LaunchedEffect(Unit) {
        val collector = AmendFromAccountEffectCollector(
            onDone = onNavBack,
            context = context,
            onSuccess = onNavSuccess,
            viewModel = viewModel
        )
        snapshotFlow { viewModel.action }.collect { collector.handleEffect(it) }
    }
}

@Composable
fun PayToChangeCompleteUi(
    viewModel: PayToChangeCompleteViewModel,
    onNavBack: () -> Unit,
    onNavDone: () -> Unit,
    onNavBackToMandateDetails: () -> Unit
) {
    val state = viewModel.uiState

    // Dismiss is wired to two separate slots of the shared UI, so both call onDismissClicked.
    ChangeCompleteUi(
        state,
        { viewModel.onConfirmClicked() },
        { viewModel.onDismissClicked() },
        { viewModel.onRefresh() },
        { viewModel.onDismissClicked() },
        { viewModel.onRetryClicked() }
    )

    LaunchedEffect(Unit) {
        // Handled inline rather than through a collector: each overlay maps to one navigation
        // callback, and Retry returns to the mandate details.
        snapshotFlow { viewModel.overlay }.collect { action ->
            when (action) {
                PayToChangeCompleteViewModel.Overlay.Dismissed -> onNavBack()
                PayToChangeCompleteViewModel.Overlay.Confirmed -> onNavDone()
                PayToChangeCompleteViewModel.Overlay.Retry -> onNavBackToMandateDetails()
                null -> Unit
            }

            // Cleared after every value, null included, so the same overlay can be observed again.
            viewModel.clearOverlay()
        }
    }
}
