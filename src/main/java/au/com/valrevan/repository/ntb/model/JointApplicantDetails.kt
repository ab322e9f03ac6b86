/*
 * Nullable name, birth date and contact details of a joint applicant, dob kept as text.
 */
package au.com.valrevan.repository.ntb.model

data class JointApplicantDetails(
    val firstName: String? = null,
    val lastName: String? = null,
    val dob: String? = null,
    val email: String? = null,
    val mobile: String? = null
)
