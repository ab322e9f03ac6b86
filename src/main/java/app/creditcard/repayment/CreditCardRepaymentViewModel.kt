/*
 * Turns a repayment tile dismissal into UI state for observers. onDismissTile launches a coroutine
 * that calls the inherited dismissTile with the given repayment and account. The returned toast is
 * then stored in the LiveData state. The analytics tracker and preference store are supplied to
 * RepaymentTileRepository through overrides.
 */
package app.creditcard.repayment

import analytics2.Analytics
import app.carloan.repayment.RepaymentToast
import app.carloan.repayment.RepaymentUiState
import app.preference.PreferenceRepository
import app.util3.ConsumableHolder
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import javax.inject.Inject
import kotlinx.coroutines.launch
import repayment.dashboard.RepaymentTileRepository

class CreditCardRepaymentViewModel @Inject constructor(
    private val analytics: Analytics,
    override val preferenceStore: PreferenceRepository,
    private val tooltipModel: ToolTipModelImpl
) : RxViewModel(), RepaymentTileRepository {

    private val state: MutableLiveData<RepaymentUiState> = MutableLiveData()

    private fun updateState(state: RepaymentToast) {
        // Copies the current state so its other fields are kept, and replaces only
        // dismissTileEvent.
        this.state.value = currentState().copy(dismissTileEvent = ConsumableHolder(state))
    }

    private fun currentState(): RepaymentUiState {
        // The LiveData holds null until the first update, so a default RepaymentUiState is used as
        // the base.
        return state.value ?: RepaymentUiState()
    }

    override val analyticsTracker get() = analytics
    fun getState(): LiveData<RepaymentUiState> = state

    fun onDismissTile(repaymentAndAccount: RepaymentAndAccount) {
        // viewModelScope runs on the main thread by default, which is where assigning
        // LiveData.value must happen.
        viewModelScope.launch {
            updateState(dismissTile(repaymentAndAccount))
        }
    }
}
