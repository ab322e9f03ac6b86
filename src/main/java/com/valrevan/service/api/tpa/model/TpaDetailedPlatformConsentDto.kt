/*
 * Holds a detailed platform consent: the TpaPlatformConsent fields it overrides plus connection,
 * scope and resource details, all nullable and null by default. Its two helpers read those fields
 * to answer account-ownership and stop-sharing questions.
 */
package com.valrevan.service.api.tpa.model

data class TpaDetailedPlatformConsentDto(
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
    override val grantorName: String? = null,
    val connectionType: TpaConnectionType? = null,
    val connectionName: String? = null,
    val logoURI: String? = null,
    val softwareProductRegistrationId: String? = null,
    val scopes: List<TpaScopeDto>? = null,
    val resourceInfo: TpaResourceInfoDto? = null,
) : TpaPlatformConsent {
    /**
     * A null resourceInfo or accounts list gives false, while an empty list gives true because all
     * over no elements holds; any single non-SOLE account gives false.
     */
    fun areOnlySoleAccounts(): Boolean {
        return resourceInfo?.accounts?.all { it.accountOwnership == TpaAccountOwnership.SOLE } == true
    }

    /**
     * A null creator flag counts as false, so only the consent's creator with an active consent
     * gets true.
     */
    fun canStopSharing(): Boolean {
        return consentCreatorFlag == true && isConsentActive
    }
}
