package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import mappers.toPaymentFrequency
import mappers.toPaymentMethod
import mappers.toTermDepositTerm

/**
 * Precondition: a rollover term, payment frequency and payment method are all selected. Otherwise
 * requireNotNull throws IllegalArgumentException.
 */
fun ChangeTermDetailsViewModelState.toMaturityInstructionInput(): CashTermDepositMaturityInstructionInput {
    val rolloverTerm = requireNotNull(this.rollOverTermState.selected) { "Rollover term cannot be null" }
    val paymentFrequency = requireNotNull(this.paymentFrequencyState.selected) { "Payment frequency cannot be null" }
    val paymentMethod = requireNotNull(this.paymentMethodState.selected) { "Payment method cannot be null" }
    // Processing is always GRACE and the instruction is always CHANGE_TERM. Payment frequency is
    // mapped with the chosen rollover term's code.
    return CashTermDepositMaturityInstructionInput(
        accountId = this.account.resourceId,
        processing = TermDepositMaturityInstructionProcessing.GRACE,
        maturityInstruction = TermDepositMaturityInstruction.CHANGE_TERM,
        newMaturityTerm = rolloverTerm.toTermDepositTerm(),
        newPaymentFrequencyStandardTerm = paymentFrequency.toPaymentFrequency(rolloverTerm.code),
        newRolloverPaymentMethod = paymentMethod.toPaymentMethod()
    )
}
