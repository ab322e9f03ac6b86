/*
 * Converts a repository maturity-instruction input into the omnichannel input DTO, turning enums
 * into their omniChannelValue strings. For a WITHDRAW instruction, the rollover term, the interest
 * payment frequency and the interest payment method are sent as null. For any other instruction
 * all three are always present, set to 0 or an empty string when the input lacks them.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction

import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionInputDto
import com.valrevan.service.api.termdeposit.model.TermDepositTermInputDto

internal object MaturityInstructionInputMapper {
    fun toInputDto(dto: CashTermDepositMaturityInstructionInput): CashTermDepositMaturityInstructionInputDto {
        val rolloverTerm = when (dto.instruction) {
            TermDepositMaturityInstruction.WITHDRAW -> null
            else -> {
                // For example, a rollover term with value 6 and no unit gives rate 6 and an empty
                // unitOfMeasure, while a missing rollover term gives rate 0 and an empty unit.
                TermDepositTermInputDto(
                    rate = dto.rolloverTerm?.value ?: 0,
                    unitOfMeasure = dto.rolloverTerm?.unit?.omniChannelValue ?: ""
                )
            }
        }

        val interestPaymentFrequency = when (dto.instruction) {
            TermDepositMaturityInstruction.WITHDRAW -> null
            else -> dto.interestPaymentFrequency?.omniChannelValue ?: ""
        }

        val interestPaymentMethod = when (dto.instruction) {
            TermDepositMaturityInstruction.WITHDRAW -> null
            else -> dto.interestPaymentMethod?.omniChannelValue ?: ""
        }

        // instructionProcessing may be null, but instruction is read without a null check. The
        // resourceId and the execution date pass through unchanged.
        return CashTermDepositMaturityInstructionInputDto(
            resourceId = dto.resourceId,
            instructionProcessing = dto.instructionProcessing?.omniChannelValue,
            maturityInstruction = dto.instruction.omniChannelValue,
            maturityInstructionExecutionDate = dto.executionDate,
            rollOverTerm = rolloverTerm,
            interestPaymentFrequency = interestPaymentFrequency,
            interestPaymentMethod = interestPaymentMethod,
        )
    }
}
