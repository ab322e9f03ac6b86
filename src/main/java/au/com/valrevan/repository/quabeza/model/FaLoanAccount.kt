/*
 * Serializable, all-nullable record linking a loan account's resource id to three FaRepayment
 * values.
 */
package au.com.valrevan.repository.quabeza.model

import java.io.Serializable

data class FaLoanAccount(

    val resourceId: String? = null,
    val faRepayment: FaRepayment? = null,
    val currentRepayment: FaRepayment? = null,
    val indicativeOngoingRepayment: FaRepayment? = null

) : Serializable
