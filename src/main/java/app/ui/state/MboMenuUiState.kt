package app.ui.state

import app.dashboard.bottomnav.DrawerMenuItem
import au.com.valrevan.calterex.ui.screen.MenuUiState

/**
 * One callback per menu action. Only onClickQuabeZa has a default, a no-op, so callers
 * may leave it out.
 */
data class MboMenuUiState(
    val menuUiState: MenuUiState,
    val onClickViewProfile: () -> Unit,
    val onClickMenu: (DrawerMenuItem) -> Unit,
    val onClickLegal: () -> Unit,
    val onClickAppSetup: () -> Unit,
    val onClickHelpCentre: () -> Unit,
    val onClickLiveChat: () -> Unit,
    val onClickContactUs: () -> Unit,
    val onClickCallUs: () -> Unit,
    val onClickComplaints: () -> Unit,
    val onDismissRequest: () -> Unit,
    val onClickQuabeZa: () -> Unit = {}
)
