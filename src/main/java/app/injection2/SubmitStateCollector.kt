/*
 * Maps each submit action to its navigation callback: an error closes at a hard stop, and a
 * dismissal goes to accounts. The action is then cleared.
 */
package app.injection2

internal fun InstructionsSubmitViewModel.SubmitAction.collectState(
    onCloseAtHardStop: () -> Unit,
    onGoBack: () -> Unit,
    onGoToAccounts: () -> Unit,
    onSubmitSuccess: () -> Unit,
    viewModel: InstructionsSubmitViewModel,
) {
    when (this) {
        is InstructionsSubmitViewModel.SubmitAction.ShowError -> onCloseAtHardStop()
        is InstructionsSubmitViewModel.SubmitAction.NavigateBack -> onGoBack()
        is InstructionsSubmitViewModel.SubmitAction.Dismissed -> onGoToAccounts()
        is InstructionsSubmitViewModel.SubmitAction.Submitted -> onSubmitSuccess()
    }

    // Clearing prevents re-handling the same action.
    viewModel.clearAction()
}
