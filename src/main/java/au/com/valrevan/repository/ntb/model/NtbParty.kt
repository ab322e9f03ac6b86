package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * An applicant as the app builds it up step by step before registering it; every section may be
 * missing until its step is done.
 */
data class NtbParty(
    val ntbPersonalInfo: NtbPersonalInfo? = null,
    val ntbResidential: NtbMailing? = null,
    val ntbMailing: NtbMailing? = null,
    val ntbIdDocs: NtbIdDocs? = null,
    val password: String? = null,
    val productId: String? = null,
    val username: String? = null,
    val linkedApplication: NtbLinkedApplication? = null,
    val isJoint: Boolean? = null,
    val useEmailAsMacId: Boolean = false,
    /** Whether the applicant already has a MAC login; null when not known. */
    val hasMac: Boolean? = null,
    /** Whether the party is registered yet; null when not known. */
    val isRegistered: Boolean? = null,
    /** Whether the applicant has an Australian ID to verify with (the identity step's answer). */
    val hasApplicantAustralianId: Boolean = true,
    /** Whether the primary applicant's know-your-customer details are complete. */
    val isPrimaryKycComplete: Boolean? = null
) : Serializable
