/*
 * Checks whether a balance falls in the band that additionalInfo names, matching the two constants
 * after trimming and ignoring case.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable
import java.math.BigDecimal
import repository.roundToCents

data class ApplicabilityConditions(
    val additionalInfo: String? = null
) : Serializable {

    fun isAmountApplicable(amount: BigDecimal): Boolean {
        val amountThreshold = BigDecimal("1000000").roundToCents()
        // The comparison goes by value, so exactly one million passes the and-under text and fails
        // the over text. A null or unrecognised additionalInfo returns false.
        return when {
            additionalInfo?.trim()
                .equals(
                    BALANCE_1MILLION_DOLLARS_AND_UNDER,
                    ignoreCase = true
                ) -> amount <= amountThreshold
            additionalInfo?.trim()
                .equals(
                    BALANCE_OVER_1MILLION_DOLLARS,
                    ignoreCase = true
                ) -> amount > amountThreshold
            else -> false
        }
    }

    companion object {
        const val BALANCE_1MILLION_DOLLARS_AND_UNDER = "For balances of 1 million dollars and under"
        const val BALANCE_OVER_1MILLION_DOLLARS = "For balances over 1 million dollars"
    }
}
