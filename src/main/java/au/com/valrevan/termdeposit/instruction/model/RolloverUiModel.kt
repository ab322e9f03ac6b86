/*
 * Holds the values shown for a rollover instruction, with plain text for term and frequency. The
 * heading is always ROLLOVER, and isRelevant keeps the base default of false.
 */
package au.com.valrevan.termdeposit.instruction.model

import app.util3.ContextText
import app.util3.plainText
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing

data class RolloverUiModel(
    override val processing: TermDepositMaturityInstructionProcessing? = null,
    val term: String = "",
    val frequency: ContextText = plainText(""),
    val paymentMethod: InterestPaymentMethodUiType
) : TdInstructionBaseUiModel {

    override val myInstructionHeading: MyInstructionHeadingType
        get() = MyInstructionHeadingType.ROLLOVER
}
