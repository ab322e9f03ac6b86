/*
 * Turns a maturity-instruction wrapper response into a TDMaturityAccountResult for the one account
 * whose resourceId is given to the constructor. The checks run in order and stop at the first
 * failure: an API error, no matching account, a MessageException from PriveTroMapper, no term
 * deposit, and no grace period details. Each of these failures becomes an Error result. On
 * success, the cancelled instructions are set aside, and the first remaining MATURITY instruction
 * and the first remaining GRACE instruction are picked. Either of these may be null.
 */
package app.termdeposit4

import app.errors8.MessageException
import app.logging.Logger2

import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionError
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionStatus

import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto

internal class MaturityAccountMapper(private val resourceId: String) {

    fun mapToMaturityAccountResult(dto: CashTermDepositMaturityInstructionWrapperDto): TDMaturityAccountResult {
        // API errors: the first one is reported
        val firstError = dto.errors?.firstOrNull()
        // When an error is present, the data section is not examined at all.
        if (firstError != null) {
            val error = MaturityInstructionErrorMapper.toError(firstError)
            return TDMaturityAccountResult.Error(error)
        }

        // firstNotNullOfOrNull combined with takeIf works as a find, returning the first account
        // whose resourceId equals the constructor argument. A null data section or a null account
        // list gives the same error as no match.
        val account = dto.data?.accountDetailsList
            ?.firstNotNullOfOrNull { it.takeIf { it.resourceId == resourceId } }
            ?: return TDMaturityAccountResult.Error(
                TermDepositMaturityInstructionError.mappingError("No account found for resourceId"))

        // A MessageException is logged and returned as a mapping error, with an empty message if
        // it has none. Any other exception propagates to the caller.
        val broker = try {
            PriveTroMapper.toTermDepositAccount(account)
        } catch (e: MessageException) {
            Logger2.e(e)
            return TDMaturityAccountResult.Error(
                TermDepositMaturityInstructionError.mappingError(e.message ?: ""))
        }

        val deposit = broker.termDeposit
            ?: return TDMaturityAccountResult.Error(
                TermDepositMaturityInstructionError.mappingError("No term deposit found for account"))

        val gracePeriodDetails = deposit.gracePeriodDetails
            ?: return TDMaturityAccountResult.Error(
                TermDepositMaturityInstructionError.mappingError("No grace period found for term deposit"))

        // Cancelled instructions are removed before the search, so a cancelled MATURITY
        // instruction earlier in the list cannot hide a later active one.
        val maturityInstruction = deposit.maturityInstructions
            .filterNot { it.status in TermDepositMaturityInstructionStatus.cancelledStatus }
            .firstOrNull { it.instructionProcessing == TermDepositMaturityInstructionProcessing.MATURITY }

        val gracePeriodInstruction = deposit.maturityInstructions
            .filterNot { it.status in TermDepositMaturityInstructionStatus.cancelledStatus }
            .firstOrNull { it.instructionProcessing == TermDepositMaturityInstructionProcessing.GRACE }

        // The resourceId in the result comes from the mapped account, not from the constructor
        // argument.
        return TDMaturityAccountResult.Success(
            TDMaturityAccount(
                resourceId = broker.resourceId,
                maturityDate = deposit.maturityDate,
                gracePeriod = gracePeriodDetails,
                maturityInstruction = maturityInstruction,
                graceInstruction = gracePeriodInstruction))
    }
}
