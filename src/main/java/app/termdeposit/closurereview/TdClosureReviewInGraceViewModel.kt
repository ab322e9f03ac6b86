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

/**
 * The closure review of a term deposit in its grace period: the in-grace counterpart of
 * [TdClosureReviewAtMaturityViewModel], which ViewModelFactoryHolderV2 builds.
 */
internal class TdClosureReviewInGraceViewModel(
    savedState: SavedStateHandle,
    analytics: Analytics,
    submitHandler: TdMaturityInstructionSubmitHandler
) : CloseTdAccountBaseViewModel(savedState, analytics, submitHandler) {

    /**
     * Rebuilt from tdAccount on every read: withdraw during the grace period, with interest repaid.
     */
    override val maturityInstructionInput: CashTermDepositMaturityInstructionInput
        get() = CashTermDepositMaturityInstructionInput(
            resourceId = tdAccount.resourceId,
            instructionProcessing = TermDepositMaturityInstructionProcessing.GRACE,
            instruction = TermDepositMaturityInstruction.WITHDRAW,
            interestPaymentMethod = TermDepositMaturityInstructionInterestPaymentMethod.REPAY,
        )

    /**
     * The analytics screen: in error states the grace-period screen for the error, otherwise the
     * grace-period close screen.
     */
    override val selectedAccount: ScreenName?
        get() {
            val uiState = viewState
            return if (uiState is ViewState.Error) {
                TermDepositStatusMapper.toGraceStatus(uiState.errorMessage)
            } else {
                ScreenName.CLOSE_TERM_DEPOSIT_GRACE_PERIOD
            }
        }

    /**
     * Submit failures become the grace-period banners.
     */
    override fun mapErrorType(source: UpdateTermDepositMaturityInstructionErrorType): MessageContent? {
        return with(MaturityErrorMapper) { source.toGraceError() }
    }
}
