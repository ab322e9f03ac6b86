package app.account.mapper

import app.instruction.DefaultInstructionDetails
import app.instruction.GracePeriodDetails2
import app.instruction.InterestPaymentInstructionDetails
import app.instruction.RolloverTerm
import app.instruction.TermDepositInvestmentTerm
import app.instruction.TermDepositMaturityInstructionDetails2

import com.valrevan.service.api.omnichannel.account.OmniDefaultInstructionDetailsDto
import com.valrevan.service.api.omnichannel.account.OmniGracePeriodDetailsDto
import com.valrevan.service.api.omnichannel.account.OmniInterestPaymentInstructionDetailsDto
import com.valrevan.service.api.omnichannel.account.OmniTermDepositInvestmentTermDto
import com.valrevan.service.api.omnichannel.account.OmniTermDepositMaturityInstructionDetailsDto
import com.valrevan.service.api.omnichannel.account.OmniTermDepositRolloverTermDto

/**
 * Maps [OmniDefaultInstructionDetailsDto] to app-compatible [DefaultInstructionDetails].
 */
fun OmniDefaultInstructionDetailsDto.mapDefaultInstruction() =
    DefaultInstructionDetails(term?.mapTermDepositTerm(), interestPaymentFrequency, interestPaymentMethod)

/**
 * Maps [OmniGracePeriodDetailsDto] to app-compatible [GracePeriodDetails2].
 */
fun OmniGracePeriodDetailsDto.mapGracePeriod() =
    GracePeriodDetails2(
        inGracePeriod = inGracePeriod ?: false,
        gracePeriodStart = gracePeriodStart ?: "",
        gracePeriodEnd = gracePeriodEnd ?: ""
    )

/**
 * Maps [OmniTermDepositInvestmentTermDto] to app-compatible [TermDepositInvestmentTerm].
 */
fun OmniTermDepositInvestmentTermDto.mapTermDepositTerm() =
    TermDepositInvestmentTerm(value, unit)

/**
 * Maps [OmniTermDepositMaturityInstructionDetailsDto] to app-compatible
 * [TermDepositMaturityInstructionDetails2].
 */
fun OmniTermDepositMaturityInstructionDetailsDto.mapMaturityInstruction() =
    TermDepositMaturityInstructionDetails2(
        instructionId, instruction, instructionProcessing, status,
        rolloverTerm?.mapRolloverTerm(),
        interestPaymentFrequency, interestPaymentMethod, submissionChannel,
        submissionUser, submissionUserType,
        createdAt, executionDate, isRelevant, isRelevantRealtime
    )

/**
 * Maps [OmniInterestPaymentInstructionDetailsDto] to app-compatible
 * [InterestPaymentInstructionDetails].
 */
fun OmniInterestPaymentInstructionDetailsDto.mapInterestPaymentInstruction() =
    InterestPaymentInstructionDetails(interestPaymentFrequency, interestPaymentMethod)

/**
 * Maps [OmniTermDepositRolloverTermDto] to app-compatible [RolloverTerm].
 */
fun OmniTermDepositRolloverTermDto.mapRolloverTerm() = RolloverTerm(value, unit)
