/*
 * Holds one maturity instruction as a serializable value. Defaults of empty strings, UNKNOWN and
 * null let it be built with only some fields known.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDepositMaturityInstructionDetails(
    val instructionId: String = "",
    val instructionProcessing: TermDepositMaturityInstructionProcessing? = null,
    val instruction: TermDepositMaturityInstruction = TermDepositMaturityInstruction.UNKNOWN,
    val executionDate: String = "",
    val status: TermDepositMaturityInstructionStatus? = null,

    val rolloverTerm: TermDepositTerm? = null,

    val interestPaymentFrequency: TermDepositMaturityInstructionInterestPaymentFrequency? = null,
    val interestPaymentMethod: TermDepositMaturityInstructionInterestPaymentMethod? = null,

    val createdAt: String = "",

    val isRelevant: Boolean = false,
    val isRelevantRealtime: Boolean = false
): Serializable {

    /**
     * A null instructionProcessing makes both this check and isMaturityInstruction return false,
     * so an instruction can be neither.
     */
    fun isGraceInstruction() = instructionProcessing == TermDepositMaturityInstructionProcessing.GRACE

    fun isMaturityInstruction() = instructionProcessing == TermDepositMaturityInstructionProcessing.MATURITY

}
