/*
 * Consent entities expose id, type and status; isConsentActive is true only for ACTIVE, and false
 * for null, EXPIRED or REVOKED.
 */
package com.valrevan.service.api.tpa.model

/**
 * Common contract for consent entities.
 */
interface TpaConsent {
    val consentId: String?
    val consentType: TpaConsentType?
    val consentStatus: TpaConsentStatus?

    val isConsentActive: Boolean
        get() = consentStatus == TpaConsentStatus.ACTIVE
}
