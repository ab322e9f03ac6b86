/*
 * Holds the maturity instruction choices as a Parcelable data class and turns them into the
 * reinvestment screen's UiState. toUiState lists every term in reinvestmentOptions as an option,
 * adds the frequencies of the chosen roll-over term, and passes the other fields through
 * unchanged.
 */
package au.com.valrevan.banking.termdeposit.instructions

import android.os.Parcelable
import app.termdeposit4.TdReinvestmentOption
import app.util3.ImmutableList
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import kotlinx.parcelize.Parcelize
import termdeposit.ui.ReinvestmentUiOption

@Parcelize
data class UpdateMaturityInstructionsSharedUiState(
    val account: TdMaturityAccountUiModel,
    val selectedInstruction: MaturityInstructionType = MaturityInstructionType.NONE,
    val selectedRollOverTerm: ReinvestmentUiOption? = null,
    val selectedFrequency: ReinvestmentUiOption? = null,
    val selectedPaymentMethod: ReinvestmentUiOption? = null,
    val paymentOptionState: ReinvestmentOptionsViewModel.PaymentMethodState = ReinvestmentOptionsViewModel.PaymentMethodState.default,
    val reinvestmentOptions: List<TdReinvestmentOption> = emptyList(),
    val termDepositInvalidated: Boolean = true,
    val isPollingTimedOut: Boolean = false,
) : Parcelable {

    val nominatedAccount: NominatedAccountUiModel get() = account.nominatedAccount

    private fun selectedTermOptions(): List<ReinvestmentUiOption> {
        // Takes the first option whose term code equals the selected term's code. With no
        // selection or no match the result is empty. Example: with terms A and B and selected code
        // B, only B's frequencies come back, each rebuilt from its code and title.
        return reinvestmentOptions.firstOrNull { it.term.code == selectedRollOverTerm?.code }
            ?.frequencies?.map {
                ReinvestmentUiOption(it.code, it.title)
            } ?: emptyList()
    }

    private fun toOptionPairs(): List<ReinvestmentUiOption> {
        // Builds one entry per option, in list order, from the term's code and label.
        return reinvestmentOptions.map {
            ReinvestmentUiOption(it.term.code, it.term.label)
        }
    }

    fun toUiState(): ReinvestmentOptionsViewModel.UiState {
        return ReinvestmentOptionsViewModel.UiState(
            account,
            selectedInstruction,
            selectedRollOverTerm,
            selectedFrequency,
            ImmutableList(toOptionPairs()),
            ImmutableList(selectedTermOptions()),
            paymentOptionState
        )
    }
}
