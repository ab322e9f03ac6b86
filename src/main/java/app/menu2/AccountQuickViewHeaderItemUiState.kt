/*
 * Holds the one group name the quick view header displays.
 */
package app.menu2

import java.io.Serializable

data class AccountQuickViewHeaderItemUiState(val groupName: String) : UiState, Serializable
