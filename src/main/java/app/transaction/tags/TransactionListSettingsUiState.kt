/*
 * Immutable settings state for a transaction list screen, with toggles, apply and apply-all flags,
 * and getters derived from them.
 */
package app.transaction.tags

data class TransactionListSettingsUiState(
    val isAdditionalDetailsOn: Boolean = true,
    val isBalanceOn: Boolean = false,
    val balanceInfoIconVisible: Boolean = false,
    val balanceToggleEnabled: Boolean = true,
    val isApplyLoading: Boolean = false,
    val isApplyEnabled: Boolean = false,
    val isApplyAllLoading: Boolean = false,
    val isApplyAllEnabled: Boolean = false
) {
    val canApply: Boolean
        get() = isApplyEnabled

    val isAdditionalDetailsOff: Boolean
        get() = !isAdditionalDetailsOn

    /**
     * True while either apply action runs. For example, isApplyLoading false with
     * isApplyAllLoading true gives true.
     */
    val isApplyInProgress: Boolean
        get() = isApplyLoading || isApplyAllLoading

}
