package homeloan.ui

/**
 * Values arrive as display-ready strings. The nullable ones may be absent, while accountName,
 * bsbAccountNumber and availableBalance are always required.
 */
data class HomeLoanUiData(
    val facilityId: String?,
    val facilityIsNavigatable: Boolean,
    val accountName: String,
    val bsbAccountNumber: String,
    val rate: String?,
    val balance: String?,
    val availableBalance: String,
    val repayments: String?,
    val purpose: String?,
    val fixedRateExpiry: String?,
    val interestOnlyExpiry: String?,
    val isDirectDebitEnabled: Boolean,
    val isReviewRateDisplayed: Boolean,
    val isQuabeZaDisplayed: Boolean,
    val showQuabeZaAlert: Boolean,
    val quabeZaEndDate: String?,
    val showRepaymentTooltip: Boolean,
    val repaymentTooltipText: String?,
    val isOffsetInterestOnly: Boolean,
    val isRepaymentInterestOnly: Boolean,
) {
    // The same values under the names the home loan details screen reads them by.
    val facilityName: String? = facilityId
    val isFacilityClickable: Boolean = facilityIsNavigatable
    val accountNumber: String = bsbAccountNumber
    /** The loan's purpose, shown as a pill under the account number. */
    val statusLabel: String? = purpose
    val loanBalance: String? = balance
    val interestRate: String? = rate
    val repaymentAmount: String? = repayments
    /** The two dates the screen lists with a calendar icon: interest-only and fixed-rate expiry. */
    val nextRepaymentDate: String? = interestOnlyExpiry
    val maturityDate: String? = fixedRateExpiry
    /** The interest rate line carries the repayment tooltip while the loan is interest only. */
    val isInterestRateWarningEnabled: Boolean = showRepaymentTooltip
    val interestRateWarning: String? = repaymentTooltipText
    val isInterestRateInfoEnabled: Boolean = isOffsetInterestOnly
    val isReviewRateEnabled: Boolean = isReviewRateDisplayed
    val isQuabeZaApplicationEnabled: Boolean = isQuabeZaDisplayed
    val hasQuabeZa: Boolean = showQuabeZaAlert
    /** Named in the financial assistance alert's message: the arrangement's end date. */
    val quabeZaName: String? = quabeZaEndDate
}
