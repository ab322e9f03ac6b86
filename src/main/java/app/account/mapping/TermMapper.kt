package app.account.mapping

import au.com.valrevan.repository.accounts.model.Term
import com.valrevan.service.api.account.model.TermDto

/**
 * Maps a term deposit's term. The service sends no formatted texts, so termFormatted and
 * rollOverTermFormatted stay null here.
 */
internal class TermMapper {
    fun toTerm(dto: TermDto): Term = Term(
        termDays = dto.termDays,
        startDate = dto.startDate,
        maturityDate = dto.maturityDate,
        rollOverTermDays = dto.rollOverTermDays
    )
}
