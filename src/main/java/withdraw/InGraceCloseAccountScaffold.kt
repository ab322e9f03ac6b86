/*
 * Wraps the content for closing a term deposit during its grace period. It renders the caller's
 * content from the view model's current view state and passes back presses on only once that state
 * is loaded. It also turns the view model's one-time submit events into the navigation callbacks
 * supplied by the caller.
 */
package withdraw

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.factory.oneTimeEventEffect
import app.termdeposit.close.CloseTdAccountBaseViewModel
import app.termdeposit.close.SubmitEvent
import app.termdeposit.close.ViewState

@Suppress("LongParameterList")
@Composable
internal fun InGraceCloseAccountScaffold(
    viewModel: CloseTdAccountBaseViewModel,
    onGoBack: () -> Unit,
    onSubmitSuccess: (isPollingTimedOut: Boolean) -> Unit,
    onGoToAccountDetails: () -> Unit,
    onGoToDashboard: () -> Unit,
    onGoToAccountClosure: () -> Unit,
    content: @Composable (viewState: ViewState) -> Unit
) {

    // Back press is only forwarded to the view model once the content is loaded
    BackHandler {
        if (viewModel.viewState is ViewState.Loaded) viewModel.onBackClicked()
    }

    // Content
    content(viewModel.viewState)

    // Each SubmitEvent maps to exactly one callback; only SubmitSuccess carries data, and it hands
    // its polling timeout flag to onSubmitSuccess.
    oneTimeEventEffect(viewModel.events) { action ->
        when (action) {
            is SubmitEvent.NavigateBack -> onGoBack()
            is SubmitEvent.Done -> onGoToDashboard()
            is SubmitEvent.Confirm -> onGoToAccountDetails()
            is SubmitEvent.SubmitSuccess -> onSubmitSuccess(action.isPollingTimedOut)
            is SubmitEvent.Cancel -> onGoToAccountClosure()
        }
    }

}
