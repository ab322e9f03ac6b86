/*
 * Turns the form state of the grace-period change-term page into the input for a cash term deposit
 * maturity instruction, with processing fixed to GRACE and the instruction fixed to CHANGE_TERM.
 * The three selections are read from the state and converted with helpers from app.termdeposit.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import app.termdeposit.toPaymentFrequency
import app.termdeposit.toPaymentMethod
import app.termdeposit.toTermDepositTerm

fun ChangeTermDetailsViewModelState.toMaturityInstructionInput(): CashTermDepositMaturityInstructionInput {
    // Each requireNotNull throws IllegalArgumentException with its message when a selection is
    // missing, so call this only after isFormValid() returns true.
    val rolloverTerm = requireNotNull(this.rollOverTermState.selected) { "Rollover term cannot be null" }
    val paymentFrequency = requireNotNull(this.paymentFrequencyState.selected) { "Payment frequency cannot be null" }
    val paymentMethod = requireNotNull(this.paymentMethodState.selected) { "Payment method cannot be null" }
    return CashTermDepositMaturityInstructionInput(
        resourceId = this.account.resourceId,
        instructionProcessing = TermDepositMaturityInstructionProcessing.GRACE,
        instruction = TermDepositMaturityInstruction.CHANGE_TERM,
        rolloverTerm = rolloverTerm.toTermDepositTerm(),
        interestPaymentFrequency = paymentFrequency.toPaymentFrequency(rolloverTerm.code),
        interestPaymentMethod = paymentMethod.toPaymentMethod()
    )
}
