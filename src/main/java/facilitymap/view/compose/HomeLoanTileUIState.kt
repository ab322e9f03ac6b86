/*
 * Holds one home loan tile's display values as preformatted strings and flags, and exposes several
 * of them again under the names the offset home loan tile reads. Each derived property reads the
 * stored fields afresh, except the two offset visibility defaults, which are fixed at
 * construction.
 */
package facilitymap.view.compose

/**
 * Only isManageable lacks a default, so every construction must supply it. showOffsetAccountsTitle
 * and showTotalBalance are set from linkedOffsetAccounts once, and copy() keeps their current
 * values, so a new list passed through copy does not refresh them. With two accounts
 * showTotalBalance is true; with one or none, or a null list, it is false.
 */
data class HomeLoanTileUIState(
    val resourceId: String? = null,
    val tileName: String? = null,
    val bsbAccountNumber: String? = null,
    val accountCreationDate: String? = null,
    val loanBalance: String? = null,
    val availableBalance: String? = null,
    val interestRate: String? = null,
    val loanType: String? = null,
    val loanPurpose: String? = null,
    val interestRatePillText: String? = null,
    val repaymentText: String? = null,
    val fixedRateExpiryText: String? = null,
    val interestOnlyPeriodExpiryText: String? = null,
    val linkedOffsetAccounts: List<LinkedOffsetAccountUIState>? = null,
    val totalOffsetBalance: String? = null,
    val isJointOffsetHomeLoan: Boolean = false,
    val isVariableHomeLoan: Boolean = false,
    val isManageable: Boolean,
    val isExcessOffsetFunds: Boolean = false,
    val isQuabeZaInPlace: Boolean = false,
    val showRepaymentOverdue: Boolean = false,
    val isRepaymentOverdue: Boolean = false,
    val showRepaymentTooltip: Boolean = false,
    val isInterestOnly: Boolean = false,
    val offsetLimit: String? = null,
    val offsetLimitAmount: String? = null,
    val offsetLimitUsed: String? = null,
    val offsetLimitRemaining: String? = null,
    val offsetLimitHelpText: String? = null,
    val availableOffsetLabel: String? = null,
    val availableOffsetHelpText: String? = null,
    val showOffsetDetails: Boolean = true,
    val showOffsetAccountsTitle: Boolean = linkedOffsetAccounts?.isNotEmpty() ?: false,
    val showTotalBalance: Boolean = (linkedOffsetAccounts?.size ?: 0) > 1
) {
    // The names the offset home loan tile reads these values by.
    val accountId: String? get() = resourceId
    val accountLabel: String? get() = tileName
    // nickName returns the interest rate pill text, not a name field.
    val nickName: String? get() = interestRatePillText
    val accountNumber: String? get() = bsbAccountNumber
    val currentBalance: String? get() = loanBalance
    val showExcessOffsetFunds: Boolean get() = isExcessOffsetFunds
    val showManageHomeLoanButton: Boolean get() = isManageable
    // Builds a new list on each read, passing each account's fields positionally, so this argument
    // order must follow that constructor's; a null list stays null.
    val offsetAccounts: List<LinkedOffsetAccountUiState>?
        get() = linkedOffsetAccounts?.map {
            LinkedOffsetAccountUiState(
                it.resourceId, it.accountCreationDate, it.accountName, it.bsbAccountNumber, it.last4DigitsOfCard,
                it.cardStatus, it.cardImageId, it.availableBalance, it.isJointAccountHolderAccount
            )
        }
    val hasOffsetAccounts: Boolean get() = hasLinkedOffsetAccounts
    val totalBalance: String? get() = totalOffsetBalance


    val hasLinkedOffsetAccounts: Boolean
        get() = linkedOffsetAccounts?.isNotEmpty() ?: false
    // Follows the current list, unlike showTotalBalance: null or one account gives false, two or
    // more give true.
    val hasMultipleLinkedOffsetAccounts: Boolean get() = linkedOffsetAccounts?.size?.let { it > 1 } ?: false
}

/** The same tile state under the spelling the tiles use. */
typealias HomeLoanTileUiState = HomeLoanTileUIState
