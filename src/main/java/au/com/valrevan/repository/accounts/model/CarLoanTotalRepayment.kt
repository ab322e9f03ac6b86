/*
 * Serializable wrapper for an optional total repayment amount as BigDecimal.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal

data class CarLoanTotalRepayment(
    val amount: BigDecimal? = null
) : Serializable
