package au.com.valrevan.repository.loan.model

import au.com.valrevan.repository.accounts.model.DirectDebitDetail

/**
 * Model to hold combined repayment data for a single resourceId
 */
data class CombinedRepayment(
    val resourceId: String,
    val repayment: CombinedLoan.Repayment? = null,
    val directDebitDetails: List<DirectDebitDetail> = emptyList(),
    val cardRepayment: CombinedLoan.CardRepayment? = null,
    val fees: List<CombinedLoan.Fee> = emptyList(),
    val totalRepayment: CombinedLoan.NextPayment? = null,
    val balloonPayment: CombinedLoan.NextPayment? = null,
    val interestOnlyEndDate: String? = null,
) {
    /**
     * Returns a map of DirectDebitType.type -> lastUpdated timestamp.
     * 
     * Only returns entries where both DirectDebitType and lastUpdated are non-null.
     */
    val lastUpdates: Map<String, String>
        get() = directDebitDetails.mapNotNull { dd ->
            val type = dd.type
            val lastUpdated = dd.lastUpdated
            // Copying into locals lets both values smart-cast to non-null; details missing either
            // value are dropped.
            if (type != null && lastUpdated != null) {
                // When two details share a type string, toMap keeps the later entry, so each type
                // maps to one timestamp.
                type.type to lastUpdated
            } else {
                null
            }
        }.toMap()
}
