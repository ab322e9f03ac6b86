/*
 * Models each direct debit screen state as a sealed hierarchy in which every variant shares a UI
 * type and a title. The variants cover an existing setup, an error, and the fee and home loan
 * cases with no setup. toDirectDebitType turns the shared UI type into the service's
 * DirectDebitType.
 */
package app.directdebit2

import com.valrevan.service.api.account.model.DirectDebitType

sealed class DirectDebitUiState(
    open val ddUiType: DirectDebitUiType,
    open val title: String
) {

    data class AlreadySetup(
        override val ddUiType: DirectDebitUiType,
        override val title: String,
        val ddFrom: String,
        val ddTo: String,
        val amountToPay: String,
        val whenToPay: String
    ) : DirectDebitUiState(ddUiType, title)

    data class Error(
        override val ddUiType: DirectDebitUiType,
        override val title: String,
        val errorMessage: String
    ) : DirectDebitUiState(ddUiType, title)

    data class FeeDirectDebitNoSetup(
        override val ddUiType: DirectDebitUiType,
        override val title: String,
        val ddFrom: String,
        val ddTo: String,
        val amountToPay: String,
        val whenToPay: String
    ) : DirectDebitUiState(ddUiType, title)

    /**
     * Unlike the fee variant, this one carries a message instead of ddFrom and ddTo.
     */
    data class HlDirectDebitNoSetup(
        override val ddUiType: DirectDebitUiType,
        override val title: String,
        val message: String,
        val amountToPay: String,
        val whenToPay: String
    ) : DirectDebitUiState(ddUiType, title)

    /**
     * The mapping depends only on ddUiType, so ERROR falls through to DEFAULT.
     */
    fun toDirectDebitType(): DirectDebitType =
        when(ddUiType) {
            DirectDebitUiType.HOME_LOAN_REPAYMENT -> DirectDebitType.REPAYMENT
            DirectDebitUiType.FEES_AND_CHARGES -> DirectDebitType.FEE
            else -> DirectDebitType.DEFAULT
        }
}
