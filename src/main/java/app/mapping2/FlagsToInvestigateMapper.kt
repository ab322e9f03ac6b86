/*
 * Wraps the DTO's flagDetail in a FlagsToInvestigate model; BosKYCCreateAppResponseMapper calls it
 * once per flag entry.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import com.valrevan.service.api.bos.model.FlagsToInvestigateDto

class FlagsToInvestigateMapper {
    fun map(dto: FlagsToInvestigateDto): FlagsToInvestigate {
        return FlagsToInvestigate(
            flagDetail = dto.flagDetail
        )
    }
}
