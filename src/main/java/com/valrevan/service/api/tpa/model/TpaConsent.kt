package com.valrevan.service.api.tpa.model

/**
 * Common contract for consent entities.
 */
interface TpaConsent {
    /**
     * isConsentActive holds only for ACTIVE; null, EXPIRED or REVOKED status reads inactive.
     */
    fun getConsentId(): String?
    fun getConsentType(): TpaConsentType?
    fun getConsentStatus(): TpaConsentStatus?

    val isConsentActive: Boolean
        get() = getConsentStatus() == TpaConsentStatus.ACTIVE
}
