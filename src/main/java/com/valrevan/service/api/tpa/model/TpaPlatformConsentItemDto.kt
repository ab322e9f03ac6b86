package com.valrevan.service.api.tpa.model

/**
 * DTO representing an individual TPA consent item returned by the API.
 *
 * This class implements [TpaPlatformConsent].
 *
 * Notes:
 * - Optional fields may be null if not provided by the backend.
 */
data class TpaPlatformConsentItemDto(
    override val consentId: String? = null,
    override val consentStatus: TpaConsentStatus? = null,
    override val consentStartDate: String? = null,
    override val consentCreationDate: String? = null,
    override val consentEndDate: String? = null,
    override val endDatePresentFlag: Boolean? = null,
    override val consentRevocationDate: String? = null,
    override val consentType: TpaConsentType? = null,
    override val consentCreatorFlag: Boolean? = null,
    override val grantorMac: String? = null,
    override val granteeKeyType: TpaGranteeKeyType? = null,
    override val granteeKey: String? = null,
    override val grantorName: String? = null
) : TpaPlatformConsent
