package accounts

/**
 * The accounts screen's state that a state.StateHolder keeps. The one case the holders name is a
 * change of the minimum amount, with whether it has changed.
 */
sealed class AccountsUiState {
    data class MinAmountChange(val changed: Boolean) : AccountsUiState()
}
