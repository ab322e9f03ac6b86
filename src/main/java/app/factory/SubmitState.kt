/*
 * States of a maturity-instruction submission: SubmitError carries the rejection type, and Done
 * carries a flag set by how polling ended.
 */
package app.factory

import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType

sealed class SubmitState {
    object Started : SubmitState()
    object Polling : SubmitState()
    data class SubmitError(val errorType: UpdateTermDepositMaturityInstructionErrorType) : SubmitState()
    object Failed : SubmitState()
    data class Done(val isPollingTimedOut: Boolean) : SubmitState()
}
