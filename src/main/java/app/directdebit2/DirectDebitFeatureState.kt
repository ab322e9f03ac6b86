/*
 * Models the direct debit feature as loading, failed, or initialized with the account, the
 * repayment and the user's choices so far.
 */
package app.directdebit2

import app.directdebit.AccountCloseType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaStatus

sealed class DirectDebitFeatureState {
    object Loading : DirectDebitFeatureState()

    /**
     * Only the account data is required; every selection field defaults to empty, false or
     * NO_SELECTED until the view model's setters fill it in.
     */
    data class Initialized(
        val entryPoint: AccountCloseType,
        val account: Account,
        val repaymentValues: Repayment,
        val faStatus: FaStatus? = null,
        val directDebitUiModels: List<DirectDebitUiState> = emptyList(),
        val isHlRepaymentSelected: Boolean = false,
        val isFeesAndChargesSelected: Boolean = false,
        val selectedAction: DirectDebitAction = DirectDebitAction.NO_SELECTED,
        val selectedAccount: SelectedAccountDetails? = null,
        val confirmationDetails: ConfirmationDetailsUiModel? = null
    ) : DirectDebitFeatureState()

    object Failed : DirectDebitFeatureState()

}
