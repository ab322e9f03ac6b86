package au.com.valrevan.banking.termdeposit.instructions.maturity.success

import android.os.Parcelable
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import kotlinx.parcelize.Parcelize
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.ReinvestmentUiOption

sealed class InstructionsSuccessUiState : Parcelable {
    @Parcelize
    data class AccountUplifted(
        val account: TdMaturityAccountUiModel,
        val requestedDateTime: String,
        val selectedInstruction: MaturityInstructionType,
        val selectedRollOverTerm: ReinvestmentUiOption,
        val selectedFrequency: ReinvestmentUiOption,
        val selectedPaymentMethod: ReinvestmentUiOption,
        val nominatedAccountState: NominatedBankAccountUiState,
        val showSubmitCutoffBanner: Boolean,
        val submitCutOffTime: String,
    ) : InstructionsSuccessUiState()

    /**
     * isPollingTimedOut defaults to false, so building this with only a maturity date reports no
     * timeout.
     */
    @Parcelize
    data class Orchestrator(
        val maturityDate: String,
        val isPollingTimedOut: Boolean = false,
    ) : InstructionsSuccessUiState()
}
