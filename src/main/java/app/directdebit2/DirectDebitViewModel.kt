/*
 * Holds the direct debit flow's state as one DirectDebitFeatureState that starts as Loading.
 * initialize moves it out of Loading to Initialized or Failed, and each setter then rebuilds the
 * Initialized value with copy, changing only its own fields. Setters do nothing while the state is
 * Loading or Failed, so initialize must be called first, and Failed is never left.
 */
package app.directdebit2

import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import androidx.lifecycle.value
import app.directdebit.AccountCloseType
import app.util3.RxViewModel
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import javax.inject.Inject

class DirectDebitViewModel @Inject constructor() : RxViewModel() {
    /**
     * Built lazily on first access, starting from Loading.
     */
    private val _state by lazy {
        createState()
    }

    private fun createState(): K_2<DirectDebitFeatureState> {
        return K_2(DirectDebitFeatureState.Loading)
    }

    fun getState(): F_2<DirectDebitFeatureState> {
        return _stateX
    }

    private val _stateX: K_2<DirectDebitFeatureState>
        get() {
            return _state
        }

    fun initialize(entryPoint: AccountCloseType?, repaymentAndAccount: RepaymentAndAccount?) {
        // Acts only while the state reads Loading, so once it has left Loading any later call is
        // ignored.
        if (getState().value is DirectDebitFeatureState.Loading) {
            // Either argument being null produces Failed rather than a partly filled state.
            if (entryPoint != null && repaymentAndAccount != null) {
                _stateX.p(
                    DirectDebitFeatureState.Initialized(
                        entryPoint = entryPoint,
                        account = repaymentAndAccount.repaymentToAccount,
                        repaymentValues = repaymentAndAccount.repayment,
                        faStatus = repaymentAndAccount.faStatus
                    )
                )
            } else {
                _stateX.p(
                    DirectDebitFeatureState.Failed
                )
            }
        }
    }


    fun setSelectedAction(action: DirectDebitAction) {
        if (getState().value is DirectDebitFeatureState.Initialized) {
            val currentState = getState().value as DirectDebitFeatureState.Initialized
            _stateX.p(
                currentState.copy(
                    selectedAction = action,
                    selectedAccount = if(action == DirectDebitAction.NEXT) currentState.selectedAccount else null
                )
            )
        }
    }

    fun setRepaymentOptions(isHlRepaymentSelected: Boolean, isFeesSelected: Boolean) {
        if (getState().value is DirectDebitFeatureState.Initialized) {
            val currentState = getState().value as DirectDebitFeatureState.Initialized
            // Both flags are replaced together, so callers must pass both each time, even to
            // change just one.
            _stateX.p(
                currentState.copy(
                    isHlRepaymentSelected = isHlRepaymentSelected,
                    isFeesAndChargesSelected = isFeesSelected
                )
            )
        }
    }

    fun setSelectedAccount(selectedAccount: SelectedAccountDetails) {
        if (getState().value is DirectDebitFeatureState.Initialized) {
            val currentState = getState().value as DirectDebitFeatureState.Initialized
            _stateX.p(
                currentState.copy(
                    selectedAccount = selectedAccount
                )
            )
        }
    }

    fun setConfirmationDetails(confirmationDetails: ConfirmationDetailsUiModel) {
        if (getState().value is DirectDebitFeatureState.Initialized) {
            val currentState = getState().value as DirectDebitFeatureState.Initialized
            _stateX.p(
                currentState.copy(
                    confirmationDetails = confirmationDetails
                )
            )
        }
    }

    fun setDirectDebitUiModels(directDebitUiModels: List<DirectDebitUiState>) {
        if (getState().value is DirectDebitFeatureState.Initialized) {
            val currentState = getState().value as DirectDebitFeatureState.Initialized
            // Replaces the whole list rather than merging it with the current models.
            _stateX.p(
                currentState.copy(
                    directDebitUiModels = directDebitUiModels
                )
            )
        }

    }

}
