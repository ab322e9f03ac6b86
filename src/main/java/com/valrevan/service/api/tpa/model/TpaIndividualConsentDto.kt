/*
 * Models one individual consent: its id, type and status fulfil TpaConsent, plus resource,
 * authority scopes, eligible actions and account details, all nullable.
 */
package com.valrevan.service.api.tpa.model

data class TpaIndividualConsentDto(
    override val consentId: String?              = null,
    override val consentType: TpaConsentType?    = null,
    override val consentStatus: TpaConsentStatus? = null,
    val resourceId: String?                      = null,
    val granteeAuthorityLevel: List<TpaGranteeAuthorityLevelDto>? = null,
    val actionEligibility: List<TpaActionEligibility>? = null,
    val accountDetails: TpaAccountDetails?       = null
) : TpaConsent
