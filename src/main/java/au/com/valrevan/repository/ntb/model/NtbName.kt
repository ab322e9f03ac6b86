package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * An applicant's name; the middle name may be missing.
 */
data class NtbName(
    val firstName: String,
    val middleName: String? = null,
    val lastName: String
) : Serializable
