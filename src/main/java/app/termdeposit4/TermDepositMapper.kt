/*
 * Converts an account term-deposit DTO into the repository TermDeposit, passing the grace period
 * and each maturity instruction to their own mappers.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDeposit

import com.valrevan.service.api.omnichannel.account.OmniTermDepositDto

object TermDepositMapper {
    fun toTermDeposit(dto: OmniTermDepositDto): TermDeposit {
        // A missing maturity date becomes an empty string and missing instructions an empty list,
        // while a missing grace period stays null.
        val maturityDate = dto.maturityDate ?: ""
        val gracePeriodDetails = dto.gracePeriod?.let { GracePeriodMapper.toGracePeriodDetails(it) }
        val maturityInstructions = dto.maturityInstructions
            ?.map { MaturityInstructionMapper.toDetails(it) }
            ?: emptyList()

        return TermDeposit(
            maturityDate = maturityDate,
            gracePeriodDetails = gracePeriodDetails,
            maturityInstructions = maturityInstructions
        )
    }
}
