/*
 * Picks the analytics screen-name label for the consent details screen from whichever consent
 * section the UI state currently holds.
 */
package tpa.mapping

import app.analytics4.ScreenName
import consent.details.ConsentDetailsUiState
import consent.details.ConsentSectionUiData

fun ConsentDetailsUiState.consentDetailsLabel(): String? =
    when (val section = tpaConsentSectionUiData) {
        is ConsentSectionUiData.Individual -> ScreenName.TPA_INDIVIDUAL_CONSENT_DETAILS.label
        is ConsentSectionUiData.Platform -> if (section.isConsentActive) {
            ScreenName.TPA_PLATFORM_CONSENT_DETAILS.label
        } else {
            ScreenName.TPA_PLATFORM_INACTIVE_CONSENT_DETAILS.label
        }

        // When no section is loaded, no label is returned.
        null -> null
    }
