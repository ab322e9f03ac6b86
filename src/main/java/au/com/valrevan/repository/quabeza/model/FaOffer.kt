/*
 * Immutable, serializable offer model: only id is required, and eligibility, reason, nested
 * details and loan accounts default to null.
 */
package au.com.valrevan.repository.quabeza.model

import au.com.valrevan.repository.termdeposit.model.InterestTerm
import java.io.Serializable

data class FaOffer(
    val id: String,
    val eligibility: FaEligibilityStatus? = null,
    val reason: String? = null,
    val details: Details? = null,
    val facilityLoanAccounts: List<FaLoanAccount>? = null
) : Serializable {

    companion object {
        /**
         * Known reason value; matching against it is an exact, case-sensitive string comparison.
         */
        const val REASON_INELIGIBLE_OFFER_COMBINATION = "INELIGIBLE_OFFER_COMBINATION"
    }

    /**
     * Holds the term, payment percentage, program type and three repayment snapshots, all
     * nullable.
     */
    data class Details(
        val term: InterestTerm? = null,
        val paymentPercentage: Double? = null,
        val faProgramType: String? = null,
        val faRepayment: FaRepayment? = null,
        val currentRepayment: FaRepayment? = null,
        val indicativeOngoingRepayment: FaRepayment? = null
    ) : Serializable
}
