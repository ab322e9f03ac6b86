/*
 * Models an item nominated for financial assistance as either a single sub-account or a facility
 * holding a list of sub-accounts. Both variants carry eligibility, an ineligible reason and a
 * multiple-owners flag. Each variant overrides these as constructor properties, so data-class
 * equality and copy include them. Every field has a default, so an empty instance has nulls, an
 * empty list and false.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import quabeza.FASubAccount as FaSubAccount

sealed class FaNominatedItem(
    open val eligibility: FaEligibilityStatus? = null,
    open val ineligibleReason: String? = null,
    open val hasMultipleOwners: Boolean = false
) {

    /**
     * Wraps one optional sub-account; with no arguments the account is null.
     */
    data class FAAccount(
        override val eligibility: FaEligibilityStatus? = null,
        override val ineligibleReason: String? = null,
        val account: FaSubAccount? = null,
        override val hasMultipleOwners: Boolean = false
    ) : FaNominatedItem(
        eligibility = eligibility,
        ineligibleReason = ineligibleReason,
        hasMultipleOwners = hasMultipleOwners
    )

    /**
     * A facility's identifiers and name are all nullable, and accounts defaults to an empty list
     * rather than null.
     */
    data class FAFacility(
        override val eligibility: FaEligibilityStatus? = null,
        override val ineligibleReason: String? = null,
        val facilityResourceId: String? = null,
        val facilityName: String? = null,
        val facilityId: String? = null,
        val accounts: List<FaSubAccount> = listOf(),
        override val hasMultipleOwners: Boolean = false
    ) : FaNominatedItem(
        eligibility = eligibility,
        ineligibleReason = ineligibleReason,
        hasMultipleOwners = hasMultipleOwners
    )
}
