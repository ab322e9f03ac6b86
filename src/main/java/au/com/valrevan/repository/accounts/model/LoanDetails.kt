package au.com.valrevan.repository.accounts.model

import java.io.Serializable

/**
 * A loan account's details, built by AccountMapper from the DTO's loan details in this order.
 * Dates stay in the service's text form.
 */
data class LoanDetails(
    val purpose: String? = null,
    val settlementDate: String? = null,
    val fixedRateEndDate: String? = null,
    val interestOnlyRepaymentEndDate: String? = null
) : Serializable
