/*
 * Extension that clears the maturity instruction choices in a shared state.
 */
package app.termdeposit.maturity2

import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType

/**
 * Returns a copy with the instruction set to NONE, frequency and payment method cleared, and
 * payment options back to their default. The account and all other fields are kept.
 */
fun UpdateMaturityInstructionsSharedUiState.withNoneInstructionType() = copy(
    selectedInstruction = MaturityInstructionType.NONE,
    selectedFrequency = null,
    selectedPaymentMethod = null,
    paymentOptionState = ReinvestmentOptionsViewModel.PaymentMethodState.default,
)
