/*
 * Applicant shown on a pending account. Only status is required; the names and email may be null,
 * and an applicant is non-primary by default.
 */
package pendingaccount

import app.inject.pending.PendingStatusType

data class PendingApplicant(
    val fullName: String? = null,
    val firstName: String? = null,
    val email: String? = null,
    val isPrimaryApplicant: Boolean = false,
    val status: PendingStatusType
)
