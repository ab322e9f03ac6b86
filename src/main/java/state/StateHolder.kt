/*
 * Exposes one mutable AccountsUiState that callers can read or replace.
 */
package state

import accounts.AccountsUiState

interface StateHolder {
    var state: AccountsUiState
}
