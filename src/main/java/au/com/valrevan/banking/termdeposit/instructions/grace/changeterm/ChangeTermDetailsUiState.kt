/*
 * Lists the screens the grace-period change-term page can show: loading, polling, a load failure,
 * a submit failure carrying its message, and the loaded form. Every case is Parcelable through
 * @Parcelize, so it can be written to a Parcel and read back.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import android.os.Parcelable
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import termdeposit.ui.MessageContent
import termdeposit.ui.PaymentFrequencyUiState
import termdeposit.ui.PaymentMethodUiState
import termdeposit.ui.RolloverTermUiState
import kotlinx.parcelize.Parcelize

sealed class ChangeTermDetailsUiState : Parcelable {

    @Parcelize
    object Loading : ChangeTermDetailsUiState()
    @Parcelize
    object Polling : ChangeTermDetailsUiState()
    @Parcelize
    object LoadingError : ChangeTermDetailsUiState()
    @Parcelize
    data class SubmitError(val errorType: MessageContent) : ChangeTermDetailsUiState()
    /**
     * Besides the raw selections, Loaded carries values the view model state derives: the validity
     * flag from isFormValid() and the comma-joined banner summary.
     */
    @Parcelize
    data class Loaded(
        val account: TdMaturityAccountUiModel,
        val interestRate: String,
        val rollOverTermState: RolloverTermUiState,
        val paymentFrequencyState: PaymentFrequencyUiState,
        val paymentMethodState: PaymentMethodUiState,
        val showExistingMaturityPeriodInstructionsBanner: Boolean,
        val showIndicativeRateBanner: Boolean,
        val isValid: Boolean,
        val additionalInformation: String,
        val showSpinnerOnButton: Boolean
    ) : ChangeTermDetailsUiState()
}
