/*
 * Immutable snapshot of the security settings screen state; every field has a default, so
 * SecuritySettingsUiState() is a valid empty state and changes are made with copy.
 */
package securitysettings.screens

import app.menu2.ProfileHeaderUiState
import app.util3.ImmutableList
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem
import app.constants2.ScreenUiState

/**
 * The nullable fields stay null until set, which keeps "not known" apart from false or an empty
 * value; the counts default to zero.
 */
data class SecuritySettingsUiState(
    val securityScoreItemUiState: ScreenUiState? = null,
    val profileHeaderUiState: ProfileHeaderUiState? = null,
    val securitySettingsItems: ImmutableList<SecuritySettingsItem> = ImmutableList(emptyList()),
    val isLocationServicesOn: Boolean = false,
    val isPasswordMonitorActive: Boolean = false,
    val multiFactorAuthenticationLevel: String? = null,
    val isSecurityLevelStandard: Boolean = false,
    val valrevanAppInstalled: Int = 0,
    val isThreeFaRegistered: Boolean? = null,
    val isValrevanAppsAllRegistered: Boolean = false,
    val trustedBrowsers: Int = 0,
    val connectedDevices: Int = 0,
    val isScamPhoneCallActivated: Boolean = false
)
