/*
 * Connects ClosureViewModel to the shared early-closure layout. System back and the buttons route
 * to the view model, and the account details are rendered through a private overload. Each emitted
 * ClosureEvent becomes a caller callback: live chat calls onAction1 and back calls onClose.
 * onAction2 is never called here.
 */
package app.injection4

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.factory.oneTimeEventEffect
import app.termdeposit.ui.CloseTdAccountBeforeMaturityScreen

@Composable
fun TdClosureBeforeMaturityScreen(
    viewModel: ClosureViewModel,
    onClose: () -> Unit = {},
    onAction1: () -> Unit = {},
    onAction2: () -> Unit = {},
) {
    // System back goes through the view model, so it is tracked and handled just like the
    // on-screen dismiss.
    BackHandler(onBack = { viewModel.onClickBack() })

    TdClosureBeforeMaturityScreen(
        accountDetails = viewModel.accountDetails,
        onDismiss = viewModel::onClickBack,
        onConfirm = viewModel::onStartLiveChatClick,
        onHelpCenterClick = viewModel::onVisitHelpCenterClick,
    )


    // The when covers both ClosureEvent types, so every emitted event reaches a callback.
    viewModel.eventState.oneTimeEventEffect { event ->
        when (event) {
            ClosureEvent.LiveChatClick -> onAction1()
            ClosureEvent.BackClick -> onClose()
        }
    }
}

@Composable
private fun TdClosureBeforeMaturityScreen(
    accountDetails: CloseTdBeforeMaturityUiState,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onHelpCenterClick: (title: String) -> Unit = { _ -> },
) = with(accountDetails) {
    CloseTdAccountBeforeMaturityScreen(
        title = "",
        accountName = accountName,
        bsbAccountNumber = "$bsb $accountNumber",
        termDeposit = nickname,
        secondaryAction = onDismiss,
        primaryAction = onConfirm,
        onExternalLinkClicked = onHelpCenterClick
    )
}
