/*
 * Immutable landing page state holding the title, optional profile, selected tab, connections
 * status, and refresh and help-button flags.
 */
package tpa.landing

import app.onboarding.model.UserProfile2

data class TpaLandingPageUiState(
    val title: String,
    val userProfile: UserProfile2?,
    val selectedTab: TpaTab,
    val isConnectionsRefreshed: Boolean = false,
    val connectionsStatus: ConnectionsStatus,
    val showNeedHelpButton: Boolean = true
)
