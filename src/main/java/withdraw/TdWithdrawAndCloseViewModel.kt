/*
 * Drives closing a term deposit by withdrawal during its grace period, on top of
 * CloseTdAccountBaseViewModel. onInitMaturityAccount fetches the maturity account and merges its
 * nominated account and maturity date into the shared MaturityInstructionsStore. It then fills
 * viewModelState from the cached result. The overrides give the base class the grace withdrawal
 * instruction, a ScreenName chosen from the current view state and grace-specific error mapping.
 * Polling results are written to the store's shared state before the base class handles them.
 */
package withdraw

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import app.analytics4.ScreenName
import app.factory.TdMaturityAccountProvider
import app.factory.TdMaturityInstructionSubmitHandler
import app.termdeposit.MaturityErrorMapper
import app.termdeposit.close.CloseTdAccountBaseViewModel
import app.termdeposit.close.SubmitStatus2
import app.termdeposit.close.ViewState
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.termdeposit.mapping2.TermDepositStatusMapper
import app.termdeposit.toBankAccountInput
import app.termdeposit3.TermDepositInstructionManager
import arrow.core.Either
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import kotlinx.coroutines.launch
import termdeposit.ui.MessageContent as ErrorResources

internal class TdWithdrawAndCloseViewModel(
    savedState: SavedStateHandle,
    private val stateHolder: MaturityInstructionsStore,
    analytics: Analytics,
    submitHandler: TdMaturityInstructionSubmitHandler,
    private val maturityAccountProvider: TdMaturityAccountProvider,
    private val tdMaturityUiHelper: TermDepositInstructionManager,
) : CloseTdAccountBaseViewModel(savedState, analytics, submitHandler) {

    /**
     * refreshData is passed straight to getTdMaturityAccount.
     */
    fun onInitMaturityAccount(refreshData: Boolean = false) {
        viewModelScope.launch {
            // pageState stays LOADED during the fetch, and progress is signalled only by the
            // button spinner flag.
            viewModelState = viewModelState.copy(
                pageState = SubmitStatus2.LOADED,
                showSpinnerOnButton = true,
            )

            val result = maturityAccountProvider.getTdMaturityAccount(
                tdAccount.resourceId,
                refreshData,
            )
            // A Left result ends the load as ERROR and clears the spinner, and nothing is written
            // to the store.
            if (result is Either.Left) {
                viewModelState = viewModelState.copy(
                    pageState = SubmitStatus2.ERROR,
                    showSpinnerOnButton = false,
                )
                return@launch
            }

            val tdMaturityAccount = (result as Either.Right).value as TDMaturityAccount
            val tdMaturityAccountUi = tdMaturityUiHelper.withMaturityDetails(
                source = tdAccount,
                omniAccount = tdMaturityAccount,
                accFacMaturityDateString = tdAccount.maturityDate.accountFacilitiesDateOriginal,
            )

            // A null from withMaturityDetails is handled like a failed fetch: ERROR with no
            // spinner.
            if (tdMaturityAccountUi == null) {
                viewModelState = viewModelState.copy(pageState = SubmitStatus2.ERROR, showSpinnerOnButton = false)
                return@launch
            }

            // Only nominatedAccount and maturityDate are replaced. The view state below is built
            // from the value the store returns, not from tdMaturityAccountUi.
            val tdDataCached = stateHolder.updateMaturityAccount { current ->
                current.copy(
                    nominatedAccount = tdMaturityAccountUi.nominatedAccount,
                    maturityDate = tdMaturityAccountUi.maturityDate
                )
            }

            viewModelState = viewModelState.copy(
                pageState = SubmitStatus2.LOADED,
                showSpinnerOnButton = false,
                maturityDate = tdDataCached.maturityDate.displayDate,
                nominatedAccountState = tdDataCached.nominatedAccount.toBankAccountInput()
            )
        }
    }

    /**
     * The timeout flag is stored before the base call, so the shared state already holds it when
     * the base class reacts.
     */
    override fun onPollingResult(isPollingTimedOut: Boolean) {
        stateHolder.updateSharedState { current -> current.copy(isPollingTimedOut = isPollingTimedOut) }
        super.onPollingResult(isPollingTimedOut)
    }

    /**
     * Rebuilt on every read from the current tdAccount, as a GRACE processing WITHDRAW instruction
     * with REPAY interest payment.
     */
    override val maturityInstructionInput: CashTermDepositMaturityInstructionInput
        get() = CashTermDepositMaturityInstructionInput(
            resourceId = tdAccount.resourceId,
            instructionProcessing = TermDepositMaturityInstructionProcessing.GRACE,
            instruction = TermDepositMaturityInstruction.WITHDRAW,
            interestPaymentMethod = TermDepositMaturityInstructionInterestPaymentMethod.REPAY,
        )

    /**
     * An Error view state maps its message through TermDepositStatusMapper.toGraceStatus, and
     * every other state yields CLOSE_TERM_DEPOSIT_GRACE_PERIOD.
     */
    override val selectedAccount: ScreenName?
        get() = when (val currentViewState = viewState) {
            is ViewState.Error -> TermDepositStatusMapper.toGraceStatus(currentViewState.errorMessage)
            else -> ScreenName.CLOSE_TERM_DEPOSIT_GRACE_PERIOD
        }

    /**
     * The with block brings MaturityErrorMapper's toGraceError extension into scope, and the
     * nullable return type lets an error type map to no resources.
     */
    override fun mapErrorType(source: UpdateTermDepositMaturityInstructionErrorType): ErrorResources? {
        return with(MaturityErrorMapper) { source.toGraceError() }
    }
}
