/*
 * Immutable, Serializable details of one repayment fee; every field is optional, and the due date
 * stays an unparsed string.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class RepaymentFeeDetails(
    val name: String? = null,
    val type: String? = null,
    val frequency: String? = null,
    val nextDueDate: String? = null,
    val feeAmount: Amount? = null
) : Serializable
