/*
 * Converts an account DTO into a TermDepositAccount, using an empty resource id when none is given
 * and passing any term-deposit part to TermDepositMapper.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDepositAccount

import com.valrevan.service.api.omnichannel.account.PriveTroDto

object PriveTroMapper {
    fun toTermDepositAccount(dto: PriveTroDto): TermDepositAccount {
        val resourceId = dto.resourceId ?: ""
        val termDeposit = dto.termDeposit?.let(TermDepositMapper::toTermDeposit)

        return TermDepositAccount(
            resourceId = resourceId,
            termDeposit = termDeposit
        )
    }
}
