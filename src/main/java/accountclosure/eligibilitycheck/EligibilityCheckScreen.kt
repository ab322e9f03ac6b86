/*
 * Shows the account-closure eligibility check. The view-model overload starts the check, passes
 * state and callbacks to a stateless overload, and turns one-time view-model events into dismiss
 * or navigation callbacks. The stateless overload shows a loading screen for every state except
 * Error. On Error, the screen's layout depends on the ClosureStatus. Button presses send the shown
 * text back to the view model through onEventConfirmed or onEventDismissed, and the view model
 * then emits the next event.
 */
package accountclosure.eligibilitycheck

import accountclosure2.SelfServiceAccountClosureViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.codes5.ResultCodes
import app.eligibility2.EligibilityRoute
import app.factory.oneTimeEventEffect
import app.resources5.ResourceIds
import contactus.BasicFullScreenMessageUi
import icons.IconResources
import termdeposit.ui.TdInstructionGenericErrorUi
import termdeposit.ui.TdInstructionInfoUi
import termdeposit.ui.TdLoadingContent

@Composable
internal fun EligibilityCheckScreen(
    viewModel: SelfServiceAccountClosureViewModel,
    onBack: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onNavigate: (route: EligibilityRoute) -> Unit = {},
) {
    // The handler always takes the system back press. While the state is Error it does nothing, so
    // the user can only leave through the error screen's buttons.
    BackHandler {
        if (viewModel.eligibilityState !is EligibilityCheckUiState.Error) {
            onBack()
        }
    }
    EligibilityCheckScreen(
        uiState = viewModel.eligibilityState,
        onBack = onBack,
        onEventConfirmed = viewModel::onEventConfirmed,
        onEventDismissed = viewModel::onEventDismissed
    )
    // Each emitted event is handled once. Dismiss closes the flow, and Next navigates to the route
    // the view model chose.
    viewModel.gracePeriodDialogueEvent.oneTimeEventEffect {
        when(it){
            is EligibilityEvent.Dismiss -> onDismiss()
            is EligibilityEvent.Next -> onNavigate(it.route)
        }
    }
    // Keyed on Unit, so the check starts on first composition only and not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.checkEligibility()
    }
}

@Composable
fun EligibilityCheckScreen(
    uiState: EligibilityCheckUiState,
    onBack: (() -> Unit)? = null,
    onEventConfirmed: ((eventItem: String) -> Unit)? = null,
    onEventDismissed: ((eventItem: String) -> Unit)? = null,
) {
    // Loading and Success both fall into the else branch and show the loading screen.
    when (uiState) {
        is EligibilityCheckUiState.Error -> {
            EligibilityCheckError(
                error = uiState.error,
                onEventConfirmed = onEventConfirmed,
                onEventDismissed = onEventDismissed,
            )
        }

        else -> {
            EligibilityCheckLoading(onBack = onBack)
        }

    }
}

@Composable
private fun EligibilityCheckError(
    error: ClosureStatus,
    onEventConfirmed: ((eventItem: String) -> Unit)? = null,
    onEventDismissed: ((eventItem: String) -> Unit)? = null,
) {


    when (error) {
        ClosureStatus.GENERIC -> {
            // These label strings are also the values passed to the callbacks, so the view model
            // tells the buttons apart by their text; for example, the secondary button sends the
            // dismiss label.
            val confirmString = stringResource(id = ResourceIds.genericConfirm)
            val dismissString = stringResource(id = ResourceIds.dismiss)
            val body = stringResource(ResourceIds.genericErrorBody)
            TdInstructionGenericErrorUi(
                errorBody = body,
                primaryLabel = confirmString,
                secondaryButtonText = dismissString,
                primaryButtonOnClick = { onEventConfirmed?.invoke(confirmString) },
                secondaryButtonOnClick = { onEventDismissed?.invoke(dismissString) })
        }

        ClosureStatus.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED -> {

            val confirmString = stringResource(id = ResultCodes.notAuthorisedTitle)
            val bodyString = stringResource(id = ResultCodes.notAuthorisedBody)
            val dismiss = stringResource(id = ResourceIds.dismiss)
            TdInstructionInfoUi(
                infoHeader = confirmString,
                infoBody = bodyString,
                primaryLabel = dismiss,
                primaryButtonOnClick = {
                    onEventDismissed?.invoke(it)
                },
            )
        }

        ClosureStatus.PENDING_ACCOUNT_CLOSURE -> {
            val title = stringResource(id = ResultCodes.pendingClosureTitle)
            val iconId = IconResources.pendingIcon
            val tickString = stringResource(id = ResultCodes.pendingClosureTick)
            val feedbackString = stringResource(id = ResultCodes.pendingClosureFeedback)
            BasicFullScreenMessageUi(
                title = "",
                showBackButton = false,
                iconResId = iconId,
                header = title,
                message = feedbackString,
                primaryButtonLabel = tickString,
                onPrimaryButtonClick = { onEventDismissed?.invoke(title) },
            )
        }
    }
}

@Composable
private fun EligibilityCheckLoading(onBack: (() -> Unit)? = null) {
    val message = stringResource(id = ResourceIds.loadingMessage)
    TdLoadingContent(
        loadingString = message,
        onBackClicked = { onBack?.invoke() }
    )
}
