/*
 * Holds one account application, with its applicants, product and created-account details, as a
 * serializable value; the status helpers compare only the status string against fixed literals.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

/**
 * Most fields have defaults, but id, primaryApplicantId, productId, createdDate and timeToLive
 * must always be passed, even if as null.
 */
data class AccountApplication(
    val id: String?,
    val isPrimaryApplicant: Boolean = false,
    val primaryApplicantId: String?,
    val macId: String? = null,
    val status: String? = null,
    val pendingStatusDetails: String? = null,
    val productId: String?,
    val productName: String? = null,
    val createdDate: String?,
    val expiryDate: String? = null,
    val createdAccountBsb: String? = null,
    val createdAccountNumber: String? = null,
    val accountType: AccountType? = null,
    val timeToLive: Int?,
    val businessCustomerPendingStatus: String? = null,
    val primaryApplicant: ApplicationApplicant? = null,
    val jointApplicants: List<ApplicationApplicant>? = emptyList(),
    val tdAccountDetails: TDAccountDetails? = null,
) : Serializable {
    fun isPendingApproval(): Boolean {
        return status == "pending_approval"
    }

    /**
     * True when status is pending_approval or pending_ev, so it covers both isPendingApproval and
     * isPendingEV; a null status gives false.
     */
    fun isPendingApprovalOrEv(): Boolean {
        return status == "pending_approval" || status == "pending_ev"
    }

    fun isPendingECDD(): Boolean {
        return status == "pending_ecdd"
    }

    fun isPendingEV(): Boolean {
        return status == "pending_ev"
    }
}
