package homeloan.ui

/**
 * Values arrive as display-ready strings. The nullable ones may be absent, while accountName,
 * bsbAccountNumber and availableBalance are always required.
 */
internal data class HomeLoanUiData(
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
)
