/*
 * Carries the result of updating a maturity instruction, defaulting to an empty ID and no error.
 */
package au.com.valrevan.repository.termdeposit.model

data class UpdateCashTermDepositMaturityInstructionOutput(
    val instructionId: String = "",
    val status: TermDepositMaturityInstructionStatus? = null,
    val errorType: UpdateTermDepositMaturityInstructionErrorType = UpdateTermDepositMaturityInstructionErrorType.NONE
) {
    /**
     * Any error type other than NONE counts as an error.
     */
    val isError: Boolean get() = errorType != UpdateTermDepositMaturityInstructionErrorType.NONE
}
