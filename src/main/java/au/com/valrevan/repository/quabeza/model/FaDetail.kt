/*
 * Describes a facility's term, program type, current and indicative ongoing repayments, and loan
 * accounts. Every field is nullable and defaults to null.
 */
package au.com.valrevan.repository.quabeza.model

import java.io.Serializable

data class FaDetail(
    val term: String? = null,
    val programType: String? = null,
    val repayment: FaRepayment? = null,
    val indicativeOngoingRepayment: FaRepayment? = null,
    val facilityLoanAccounts: List<FaLoanAccount>? = null
) : Serializable {

    companion object {
        const val TYPE_ARREARS_CAPITALISE = "ARREARS_CAPITALISE"
        const val TYPE_REDUCED = "REDUCED"
        const val TYPE_DEFERRED = "DEFERRED"
    }
}
