/*
 * Immutable snapshot of the menu screen's state, with nullable header, app-setup and version
 * fields.
 */
package au.com.valrevan.calterex.ui.screen

import app.menu2.AppSetupUiState
import app.menu2.HelpAndSupportBottomSheetUiState
import app.menu2.MenuRowItemUiState
import app.menu2.MenuRowType
import app.menu2.ProfileHeaderUiState
import app.util3.ImmutableList

/**
 * allMenuTypesInOrder has no default, so every construction must supply it; the remaining fields
 * default to empty, null or false, and the sheet state defaults to a new instance.
 */
data class MenuUiState(
    val profileHeaderUiState: ProfileHeaderUiState? = null,
    val menuItems: ImmutableList<MenuRowItemUiState> = ImmutableList(emptyList()),
    val allMenuTypesInOrder: ImmutableList<MenuRowType>,
    val appSetupUIState: AppSetupUiState? = null,
    val isLiveChatEnabled: Boolean = false,
    val contactUsEnabled: Boolean = false,
    val showHelpAndSupportBottomSheet: Boolean = false,
    val helpAndSupportBottomSheetUiState: HelpAndSupportBottomSheetUiState = HelpAndSupportBottomSheetUiState(),
    val isLoggedIn: Boolean = false,
    val appVersion: String? = null
)
