/*
 * Converts an API facility term into the repository model by copying years, months and days
 * unchanged.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.FacilityTerm
import com.valrevan.service.api.account.model.FacilityTermDto

class FacilityTermMapper {

    fun toFacilityTerm(dto: FacilityTermDto): FacilityTerm =

        FacilityTerm(
            years = dto.years,
            months = dto.months,
            days = dto.days
        )
}
