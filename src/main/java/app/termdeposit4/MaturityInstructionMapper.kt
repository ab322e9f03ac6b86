/*
 * Turns a raw maturity instruction details DTO into the typed repository model, mapping string
 * fields through each enum's fromValue and the term through TermDepositTermMapper. The required
 * instruction is resolved first, then the optional fields, then a reinvest cross-check, and only
 * then is the result built. Any failure throws MessageException.
 */
package app.termdeposit4

import app.errors8.MessageException
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentFrequency
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionStatus
import com.valrevan.service.api.omnichannel.account.OmniTermDepositMaturityInstructionDetailsDto

object MaturityInstructionMapper {
    fun toDetails(dto: OmniTermDepositMaturityInstructionDetailsDto): TermDepositMaturityInstructionDetails {
        // The instruction is mandatory: a null value and a value that fromValue cannot map both
        // end in the same exception, whose message shows the raw value.
        val instruction = dto.instruction?.let { TermDepositMaturityInstruction.fromValue(it) }
            ?: throw MessageException("instruction is null or cannot map to TermDepositMaturityInstruction: ${dto.instruction}")
        // Optional fields follow a three-way rule: absent in the DTO gives null, present and
        // mappable gives the enum, and present but unmappable throws. The same pattern repeats for
        // term, frequency and method below.
        val status = dto.status?.let { TermDepositMaturityInstructionStatus.fromValue(it) }
            ?: if (dto.status != null) throw MessageException("status cannot map to TermDepositMaturityInstructionStatus") else null
        val term = dto.rolloverTerm?.let { TermDepositTermMapper.toTermDepositTerm(it) }
            ?: if (dto.rolloverTerm != null) throw MessageException("rolloverTerm cannot map to TermDepositTerm") else null
        val interestPaymentFrequency = dto.interestPaymentFrequency?.let { TermDepositMaturityInstructionInterestPaymentFrequency.fromValue(it) }
            ?: if (dto.interestPaymentFrequency != null) throw MessageException("interestPaymentFrequency cannot map to TermDepositMaturityInstructionInterestPaymentFrequency") else null
        val interestPaymentMethod = dto.interestPaymentMethod?.let { TermDepositMaturityInstructionInterestPaymentMethod.fromValue(it) }
            ?: if (dto.interestPaymentMethod != null) throw MessageException("interestPaymentMethod cannot map to TermDepositMaturityInstructionInterestPaymentMethod") else null
        // Reinvest instructions, with or without interest, need all three rollover settings, so a
        // DTO carrying only a term and frequency still fails here. Other instructions allow these
        // settings to be null.
        when (instruction) {
            TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST, TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY -> {
                if (term == null || interestPaymentFrequency == null || interestPaymentMethod == null) {
                    throw MessageException("$instruction: Term, frequency or payment method not found")
                }
            }
            else -> {}
        }
        // A missing id, execution date or creation time defaults to an empty string and the
        // relevance flags default to false. Instruction processing is left null rather than
        // rejected.
        return TermDepositMaturityInstructionDetails(
            instructionId = dto.instructionId ?: "",
            instructionProcessing = dto.instructionProcessing?.let { TermDepositMaturityInstructionProcessing.fromValue(it) }, // null when the value cannot be mapped
            instruction = instruction,
            executionDate = dto.executionDate ?: "",
            status = status,
            rolloverTerm = term,
            interestPaymentFrequency = interestPaymentFrequency,
            interestPaymentMethod = interestPaymentMethod,
            createdAt = dto.createdAt ?: "",
            isRelevant = dto.isRelevant ?: false,
            isRelevantRealtime = dto.isRelevantRealtime ?: false
        )
    }
}
