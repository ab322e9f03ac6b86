/*
 * Converts API term details into the repository model, copying dates and converting both term
 * durations.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.FacilityTerm
import au.com.valrevan.repository.accounts.model.TermDetails
import com.valrevan.service.api.account.model.TermDetailsDto

class TermDetailsMapper {

    fun toTermDetails(dto: TermDetailsDto): TermDetails =

        TermDetails(
            startDate = dto.startDate,
            endDate = dto.endDate,
            actualTerm = dto.actualTerm?.let {
                // An absent actual or remaining term becomes a default FacilityTerm instead of
                // null, so callers never see a null term.
                FacilityTermMapper().toFacilityTerm(it)
            } ?: FacilityTerm(),
            remainingTerm = dto.remainingTerm?.let {
                FacilityTermMapper().toFacilityTerm(it)
            } ?: FacilityTerm()
        )
}
