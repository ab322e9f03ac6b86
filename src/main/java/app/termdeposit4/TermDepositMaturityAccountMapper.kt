/*
 * Builds a maturity-account result for one term deposit from the maturity-instruction API wrapper.
 * toMaturityAccountResult checks for API errors first. It then finds the account by the
 * constructor's resourceId and gets its term deposit. Next it keeps the realtime-relevant
 * instructions and decides between at-call, default, commencing and grace instructions. Any
 * missing required part becomes an Error result through createError instead of an exception.
 */
package app.termdeposit4

import app.account.mapper.mapAccountStatus
import app.account.mapper.mapDefaultInstruction
import app.account.mapper.mapInterest
import app.account.mapper.mapInterestPaymentInstruction
import app.account.mapper.mapNominatedAccount
import app.account.mapper.mapTermDepositTerm
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionError
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import com.valrevan.service.api.omnichannel.account.OmniTermDepositDto
import com.valrevan.service.api.omnichannel.account.OmniTermDepositMaturityInstructionDetailsDto
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import app.core.equalsIgnoreCaseNullable

/**
 * resourceId decides which entry of the response's account list gets mapped.
 */
internal class TermDepositMaturityAccountMapper(
    private val resourceId: String,
) {

    /**
     * Entries whose isRelevantRealtime is false or null are dropped, and a null list gives an
     * empty one.
     */
    private fun filterRelevantInstructions(
        dto: OmniTermDepositDto
    ): List<OmniTermDepositMaturityInstructionDetailsDto> {
        return dto.maturityInstructions
            ?.filter { it.isRelevantRealtime == true }
            ?: emptyList()
    }

    /**
     * Matches instructionProcessing against GRACE's omni-channel value, ignoring case. The
     * comparison must be exactly true, so a null processing value never matches, and the first
     * match wins.
     */
    private fun findGraceInstruction(
        instructions: List<OmniTermDepositMaturityInstructionDetailsDto>
    ): OmniTermDepositMaturityInstructionDetailsDto? {
        return instructions.find {
            (it.instructionProcessing equalsIgnoreCaseNullable TermDepositMaturityInstructionProcessing.GRACE.omniChannelValue) == true
        }
    }

    /**
     * Same matching as the grace lookup, but for the MATURITY processing value.
     */
    private fun findMaturityInstruction(
        instructions: List<OmniTermDepositMaturityInstructionDetailsDto>
    ): OmniTermDepositMaturityInstructionDetailsDto? {
        return instructions.find {
            (it.instructionProcessing equalsIgnoreCaseNullable TermDepositMaturityInstructionProcessing.MATURITY.omniChannelValue) == true
        }
    }

    /**
     * All structural gaps in the response are reported as mapping errors with the given message.
     */
    private fun createError(message: String): TDMaturityAccountResult.Error {
        return TDMaturityAccountResult.Error(
            TermDepositMaturityInstructionError.mappingError(
                message
            )
        )
    }

    fun toMaturityAccountResult(dto: CashTermDepositMaturityInstructionWrapperDto): TDMaturityAccountResult {
        // 1. Check for API errors
        val errors = dto.errors
        // Only the first API error is mapped and the rest are ignored. data is not looked at once
        // any error is present.
        if (!errors.isNullOrEmpty()) {
            val firstError = errors.first()
            val error = MaturityInstructionErrorMapper.toError(firstError)
            return TDMaturityAccountResult.Error(error)
        }

        // 2. For success, dig into the structure with fallbacks
        val accountDto = dto.data?.accountDetailsList?.find {
            // Exact, case-sensitive id match. If ids repeat, the first matching entry is used.
            it.resourceId == resourceId
        } ?: return createError("No account found for resourceId")

        // 3. Get term deposit dto
        val termDepositDto = accountDto.termDeposit ?: return createError(
            "No term deposit found for account"
        )

        // 4. Get relevant instructions
        val relevantInstructions = filterRelevantInstructions(termDepositDto)

        val maturityInstruction = findMaturityInstruction(relevantInstructions)
        // At-call means there is neither a relevant maturity instruction nor any default
        // instruction. For example, if no instruction is flagged relevant and defaultInstruction
        // is null, the result is true.
        val isAtCallInstruction = maturityInstruction == null && termDepositDto.defaultInstruction == null

        // A commencing maturity instruction hides the default. The default is mapped only when no
        // maturity instruction exists but a default DTO does.
        val defaultInstruction = if (maturityInstruction != null || isAtCallInstruction) {
            null
        } else {
            termDepositDto.defaultInstruction?.mapDefaultInstruction()
        }

        // A grace period is required: if it is absent the result is an error, even when valid
        // instructions exist.
        val gracePeriod = termDepositDto.gracePeriod?.let {
            GracePeriodMapper.toGracePeriodDetails(it)
        } ?: return createError(
            "No grace period found for term deposit"
        )

        // Mapped independently of the maturity choice, so a grace instruction can appear next to a
        // commencing or default one.
        val graceInstruction = findGraceInstruction(relevantInstructions)
            ?.let { MaturityInstructionMapper.toDetails(it) }

        val commencingInstruction = maturityInstruction?.let { MaturityInstructionMapper.toDetails(it) }

        // When the account is not at-call, a maturity or default DTO must exist. So this check
        // fails only when the mapped values all come back null and there is no grace instruction.
        val isValid = isAtCallInstruction || listOf(defaultInstruction, commencingInstruction, graceInstruction).any { it != null }
        if (!isValid) {
            // Without an at-call hold or any default, commencing or grace instruction, we cannot proceed
            return createError("No relevant maturity instruction found for term deposit")
        }

        // 5. Get interest payment instruction
        val interestPaymentInstruction = termDepositDto.interestPaymentInstruction
            ?.mapInterestPaymentInstruction()

        // 6. Get nominated account
        val nominatedAccount = accountDto.nominatedAccounts
            ?.allNominatedAccounts
            ?.firstOrNull()
            ?.mapNominatedAccount()

        // 7. Build the result
        val account = TDMaturityAccount(
            resourceId = accountDto.resourceId ?: "",
            maturityDate = termDepositDto.maturityDate ?: "",
            startDate = termDepositDto.startDate ?: "",
            interest = accountDto.interest?.mapInterest(),
            status = accountDto.status?.mapAccountStatus(),
            investmentTerm = termDepositDto.investmentTerm?.mapTermDepositTerm(),
            gracePeriod = gracePeriod,
            interestPaymentInstruction = interestPaymentInstruction,
            maturityInstruction = commencingInstruction,
            graceInstruction = graceInstruction,
            nominatedAccount = nominatedAccount,
            defaultInstruction = defaultInstruction,
            atCallHoldInstoAtCall = isAtCallInstruction
        )
        // A missing resourceId, maturityDate or startDate becomes an empty string rather than an
        // error. Only the first nominated account is kept, and interest, status and term may be
        // null.
        return TDMaturityAccountResult.Success(account)
    }
}
