/*
 * A deposit rate tier. isApplicable accepts only monthly tiers applied to the whole balance.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class DepositRateTier(
    val unitOfMeasure: String? = null,
    val rateApplicationMethod: String? = null,
    val applicabilityConditions: ApplicabilityConditions
) : Serializable {
    fun isApplicable(): Boolean {
        // Both fields are trimmed and compared ignoring case; a null field never equals, so it
        // yields false.
        return unitOfMeasure?.trim().equals("MONTH", true) &&
                rateApplicationMethod?.trim().equals("WHOLE_BALANCE", true)
    }
}
