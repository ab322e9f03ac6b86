/*
 * Turns the shared maturity-instruction UI state into a CashTermDepositMaturityInstructionInput,
 * validating it step by step. Each check is a require or requireNotNull, and runCatching turns the
 * first failed check into a failed Result instead of a thrown exception. The two reinvest
 * instructions need a rollover term, an interest frequency and a payment method, all built with
 * the mapper extensions. WITHDRAW leaves all three null.
 */
package app.termdeposit

import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing

object MaturityInstructionBuilder {

    fun buildInstruction(
        state: UpdateMaturityInstructionsSharedUiState,
    ): Result<CashTermDepositMaturityInstructionInput> =
        runCatching {
            // Blank covers both empty and whitespace-only ids.
            require(!state.account.resourceId.isBlank()) {
                "Account resource ID cannot be blank."
            }

            val instruction = state.selectedInstruction.toTermDepositInstruction().also {
                // Only types that toTermDepositInstruction names pass; any other
                // MaturityInstructionType becomes UNKNOWN and fails here.
                require(it != TermDepositMaturityInstruction.UNKNOWN) {
                    "Instruction $it cannot be unknown."
                }
            }

            val term = when (instruction) {
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST,
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY -> {
                    // Null, and so a failure, when no rollover term is selected or
                    // toTermDepositTerm rejects its code, for example a code with both years and
                    // months.
                    requireNotNull(state.selectedRollOverTerm?.toTermDepositTerm()) {
                        "Term cannot be null for reinvestment."
                    }
                }

                else -> {
                    null
                }
            }

            val frequency = when (instruction) {
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST,
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY -> {
                    // The rollover term's own code serves as the term string. Choosing the option
                    // whose code equals it gives AT_MATURITY, and an option longer than the term
                    // gives null and fails.
                    requireNotNull(
                        state.selectedRollOverTerm?.code?.let { state.selectedFrequency?.toPaymentFrequency(it) }) {
                        "Frequency ${state.selectedFrequency} cannot be null for reinvestment."
                    }
                }

                else -> {
                    null
                }
            }

            var method: TermDepositMaturityInstructionInterestPaymentMethod? = null
            when (instruction) {
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST,
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY -> {
                    val paymentMethod = state.paymentOptionState.toPaymentMethodFromOptions()
                    // The method comes from the selected payment option; no selection or an
                    // unmatched label fails.
                    method = requireNotNull(paymentMethod) {
                        "PaymentMethod ${state.paymentOptionState.selected} cannot be null for reinvestment."
                    }
                }
                else -> {
                }
            }

            // instructionProcessing is always MATURITY, and for WITHDRAW the term, frequency and
            // method stay null.
            CashTermDepositMaturityInstructionInput(
                resourceId = state.account.resourceId,
                instructionProcessing = TermDepositMaturityInstructionProcessing.MATURITY,
                instruction = instruction,
                rolloverTerm = term,
                interestPaymentFrequency = frequency,
                interestPaymentMethod = method
            )
        }
}
