/*
 * Holds one offset-account application as a serializable value and works out which of its two
 * holder slots belongs to the applicant now acting. isPrimaryApplicant compares currentApplicantId
 * with the primary holder's macId, and getCurrentApplicantDetails uses that result to choose the
 * slot.
 */
package au.com.valrevan.banking.offset.model

import java.io.Serializable

data class OffsetApplicationDetails(
	val applicationId: String? = null,
	val productId: String? = null,
	val currentApplicantId: String,
	val preselectedHomeLoanAccountResourceId: String? = null,
	val selectedHomeLoanAccount: HomeLoanAccount? = null,
	val primaryAccountHolder: OffsetApplicantDetails? = null,
	val jointAccountHolder: OffsetApplicantDetails? = null,
	val openedOffsetAccountDetails: OffsetAccountDetails? = null,
) : Serializable {

	val isJointApplication: Boolean
		get() = jointAccountHolder != null

	/**
	 * With primary macId "A" and current id "B", isPrimaryApplicant is false, so the joint slot is
	 * returned, which may be null.
	 */
	fun getCurrentApplicantDetails(): OffsetApplicantDetails? =
		if (isPrimaryApplicant) primaryAccountHolder else jointAccountHolder

	// Without a known primary holder id, the current applicant counts as primary
	val isPrimaryApplicant: Boolean
        get() = currentApplicantId == primaryAccountHolder?.accountHolder?.macId ?: currentApplicantId

    /**
     * True only when a home loan is selected and its eligible address list is non-null and
     * non-empty.
     */
    fun hasEligibleAddresses(): Boolean =
        !selectedHomeLoanAccount?.eligibleAddresses?.addresses.isNullOrEmpty()

    fun hasJointHomeLoanAccountHolder(): Boolean =
        !selectedHomeLoanAccount?.jointAccountHolders.isNullOrEmpty()
}
