/*
 * Input for a maturity instruction on the deposit given by resourceId. Only resourceId and
 * instruction are required; the other fields default to null.
 */
package au.com.valrevan.repository.termdeposit.model

data class CashTermDepositMaturityInstructionInput(
    val resourceId: String,
    val instructionProcessing: TermDepositMaturityInstructionProcessing? = null,
    val instruction: TermDepositMaturityInstruction,
    val executionDate: String? = null,
    val rolloverTerm: TermDepositTerm? = null,
    val interestPaymentFrequency: TermDepositMaturityInstructionInterestPaymentFrequency? = null,
    val interestPaymentMethod: TermDepositMaturityInstructionInterestPaymentMethod? = null
)
