package app.platformdetails.ui

import app.util3.ImmutableList
import au.com.valrevan.banking.tpa.ui.data.PlatformConsentItem
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem

/**
 * What the platform details screen shows: the platform, the title over its consents and the
 * consents themselves. After a consent is revoked, hasRequestedSuccessfully turns on and
 * consentRevokedMessage holds the text to show for it.
 */
data class PlatformDetailsUiState(
    val platform: TpaConnectionUiItem.Platform,
    val consentsTitle: String,
    val platformConsentItems: ImmutableList<PlatformConsentItem>,
    val hasRequestedSuccessfully: Boolean = false,
    val consentRevokedMessage: String = "",
)
