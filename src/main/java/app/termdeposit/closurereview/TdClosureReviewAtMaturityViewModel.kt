/*
 * Supplies the at-maturity closure behaviour to CloseTdAccountBaseViewModel: the maturity
 * instruction to submit, the screen name reported for the current state, and how submission error
 * types become messages. The base class takes the saved state, analytics and submit handler, and
 * these overrides read its tdAccount and viewState.
 */
package app.termdeposit.closurereview

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import app.analytics4.ScreenName
import app.factory.TdMaturityInstructionSubmitHandler
import app.termdeposit.MaturityErrorMapper
import app.termdeposit.close.CloseTdAccountBaseViewModel
import app.termdeposit.close.ViewState
import app.termdeposit.mapping2.TermDepositStatusMapper
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import termdeposit.ui.MessageContent

internal class TdClosureReviewAtMaturityViewModel(
    savedState: SavedStateHandle,
    analytics: Analytics,
    submitHandler: TdMaturityInstructionSubmitHandler
) : CloseTdAccountBaseViewModel(savedState, analytics, submitHandler) {

    /**
     * Built anew on every read from tdAccount.resourceId, asking for the deposit to be withdrawn
     * at maturity with interest repaid; only the resource id can differ between reads.
     */
    override val maturityInstructionInput: CashTermDepositMaturityInstructionInput
        get() = CashTermDepositMaturityInstructionInput(
            resourceId = tdAccount.resourceId,
            instructionProcessing = TermDepositMaturityInstructionProcessing.MATURITY,
            instruction = TermDepositMaturityInstruction.WITHDRAW,
            interestPaymentMethod = TermDepositMaturityInstructionInterestPaymentMethod.REPAY,
        )

    /**
     * An error state maps its message to a close status screen name; any other state reports the
     * submit screen.
     */
    override val selectedAccount: ScreenName?
        get() {
            // Reading viewState once into a local val gives the is-check below a stable value it
            // can smart-cast, which two separate property reads would not guarantee.
            val uiState = viewState
            return if (uiState is ViewState.Error) {
                TermDepositStatusMapper.toCloseStatus(uiState.errorMessage)
            } else {
                ScreenName.UPDATE_MATURITY_INSTRUCTIONS_SUBMIT
            }
        }

    override fun mapErrorType(source: UpdateTermDepositMaturityInstructionErrorType): MessageContent? {
        // Delegates to MaturityErrorMapper's toMaturityError extension, brought into scope by
        // with; a null result leaves the error type without message content.
        return with(MaturityErrorMapper) { source.toMaturityError() }
    }
}
