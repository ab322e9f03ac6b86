/*
 * Holds everything AccountsQuickView draws and implements Serializable. The defaults give an empty
 * list, no header and no spinner.
 */
package app.accounts3

import app.menu2.ProfileHeaderUiState
import app.menu2.UiState
import app.util3.ImmutableList
import java.io.Serializable

data class AccountsQuickViewUiState(
    val profileHeaderUiState: ProfileHeaderUiState? = null,
    val accountQuickViewItems: ImmutableList<UiState> = ImmutableList(emptyList()),
    val showProgress: Boolean = false
) : Serializable
