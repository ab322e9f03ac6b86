package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * The applicant's name, other name, birth date and contact details as the app collects them; each
 * may still be missing while the applicant fills in the form.
 */
data class NtbPersonalInfo(
    val ntbName: NtbName? = null,
    val ntbOtherName: NtbName? = null,
    val dateOfBirth: String? = null,
    val emailAddress: String? = null,
    val mobile: String? = null,
    /** Whether the applicant has a middle name; null when not asked yet. */
    val hasMiddleName: Boolean? = null,
    /** Whether the applicant goes by no other name; null when not asked yet. */
    val isSelf: Boolean? = null
) : Serializable
