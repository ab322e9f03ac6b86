/*
 * Holds the values shown for a reinvest maturity instruction: term, interest frequency, payment
 * method and requester, alongside the shared processing stage and heading, with isRelevant
 * settable here.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing

data class ReinvestUiModel(
    override val processing: TermDepositMaturityInstructionProcessing? = null,
    override val myInstructionHeading: MyInstructionHeadingType,
    val term: TdUiTerm,
    val frequency: InterestPaymentFrequencyUiType,
    val paymentMethod: InterestPaymentMethodUiType,
    val requester: TdInstructionRequesterUiModel,
    override val isRelevant: Boolean = false
) : TdInstructionBaseUiModel
