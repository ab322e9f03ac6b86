/*
 * Sets the shared contract for term deposit instruction UI models: an optional processing stage, a
 * heading and a relevance flag that defaults to false. Both stage checks return false when
 * processing is null.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import java.io.Serializable

interface TdInstructionBaseUiModel : Serializable {
    val processing: TermDepositMaturityInstructionProcessing?
    fun isGraceInstruction(): Boolean = processing == TermDepositMaturityInstructionProcessing.GRACE
    fun isMaturityInstruction(): Boolean = processing == TermDepositMaturityInstructionProcessing.MATURITY
    val myInstructionHeading: MyInstructionHeadingType
    val isRelevant: Boolean get() = false
}
