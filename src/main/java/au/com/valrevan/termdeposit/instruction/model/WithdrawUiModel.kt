/*
 * Withdraw-instruction UI model: the shared base fields, with processing null and isRelevant false
 * by default, plus the requester's details.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing

data class WithdrawUiModel(
    override val processing: TermDepositMaturityInstructionProcessing? = null,
    override val myInstructionHeading: MyInstructionHeadingType,
    val requester: TdInstructionRequesterUiModel,
    override val isRelevant: Boolean = false
) : TdInstructionBaseUiModel
