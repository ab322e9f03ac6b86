/*
 * Serializable applicant record with all fields optional, plus derived pending-status flags and
 * space-joined names built only from the name parts that are present.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class ApplicationApplicant(
    val id: String? = null,
    val jointType: String? = null,
    val pendingStatus: String? = null,
    val applicantStatus: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val emailAddress: String? = null
) : Serializable {

    /**
     * Exact, case-sensitive string matches, so a null pendingStatus makes both flags false.
     */
    val isPendingEV get() = pendingStatus == "pending_ev"
    val isPendingECDD get() = pendingStatus == "pending_ecdd"

    /**
     * Null parts are dropped before joining, so first Ann, middle null, last Lee gives "Ann Lee",
     * and all null gives an empty string.
     */
    val applicantFullName
        get() = listOfNotNull(
            firstName, middleName, lastName
        ).joinToString(" ").trim()

    val firstNameAndLastName
        get() = listOfNotNull(
            firstName, lastName
        ).joinToString(" ").trim()
}
