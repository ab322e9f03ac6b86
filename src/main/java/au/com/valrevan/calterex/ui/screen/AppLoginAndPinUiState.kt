/*
 * Holds the flags the login-and-PIN screen reads for toggle values, row visibility and the loading
 * overlay.
 */
package au.com.valrevan.calterex.ui.screen

import java.io.Serializable

internal data class AppLoginAndPinUiState(
    val canLoginWithBiometric: Boolean,
    val shouldShowBiometricSetting: Boolean,
    val enableQuickProfileSwitching: Boolean,
    val showQuickProfileSwitching: Boolean,
    val isLoading: Boolean,
) : Serializable
