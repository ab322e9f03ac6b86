package app.menu2

import java.io.Serializable

/**
 * UI state for account quick view item.
 */
data class AccountQuickViewItemUiState(
    val id: String,
    val name: String?,
    val balance: String?,
    val accountNumber: String?,
    val isSelected: Boolean
) : UiState, Serializable
