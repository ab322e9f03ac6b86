/*
 * Keeps the accounts UI state in a plain field that starts as MinAmountChange(false).
 */
package state

import accounts.AccountsUiState

class StateHolderImpl: StateHolder {
    override var state: AccountsUiState = AccountsUiState.MinAmountChange(false)
}
