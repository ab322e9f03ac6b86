/*
 * Turns a landing tab into its visible title, its platform consent-details analytics label and the
 * matching connection status.
 */
package tpa.mapping

import app.analytics4.ScreenName
import com.valrevan.service.api.tpa.model.TpaConnectionStatus
import tpa.landing.TpaTab

fun TpaTab.dataSharingLabel(): String = when (this) {
    TpaTab.ACTIVE -> "Active data sharing"
    TpaTab.INACTIVE -> "Inactive data sharing"
}

fun TpaTab.consentDetailsText(): String = when (this) {
    TpaTab.ACTIVE -> ScreenName.TPA_PLATFORM_CONSENT_DETAILS.label
    TpaTab.INACTIVE -> ScreenName.TPA_PLATFORM_INACTIVE_CONSENT_DETAILS.label
}

/**
 * With no else branch, any new TpaTab value must be mapped here before this compiles.
 */
fun TpaTab.toConnectionStatus(): TpaConnectionStatus = when (this) {
    TpaTab.ACTIVE -> TpaConnectionStatus.ACTIVE
    TpaTab.INACTIVE -> TpaConnectionStatus.INACTIVE
}
