package au.com.valrevan.repository.bos.model

/**
 * The names and date of birth of an application's primary applicant, used to find that applicant
 * among the people of a SKYC search.
 */
data class SKYCPrimaryApplicant(
    val firstName: String?,
    val lastName: String?,
    val dob: String?
)
