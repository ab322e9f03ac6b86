/*
 * Carries the identity, document, address, contact, login and product details of a three-factor
 * verification session. Every property is nullable and defaults to null, so a session can be built
 * from only the fields known so far.
 */
package au.com.valrevan.repository.threefa.model

import java.io.Serializable

/**
 * Implementing Serializable lets a whole session be written out, which also needs PartyName and
 * PartyAddress to be serializable.
 */
data class ThreeFaSession(
    val biometricsSessionId: String? = null,
    val documentType: String? = null,
    val name: PartyName? = null,
    val otherName: PartyName? = null,
    val birthDate: String? = null,
    val documentIssuingCountryCode: String? = null,
    val documentIssuingStateCode: String? = null,
    val passportNumber: String? = null,
    val driversLicenseNumber: String? = null,
    val driversLicenseCardNumber: String? = null,
    val residentialAddress: PartyAddress? = null,
    val postalAddress: PartyAddress? = null,
    val email: String? = null,
    val mobile: String? = null,
    val userName: String? = null,
    val password: String? = null,
    val productId: String? = null,
    val skipEv: Boolean? = null,
    val applicationId: String? = null,
    val skipInviteApplicantId: String? = null
) : Serializable
